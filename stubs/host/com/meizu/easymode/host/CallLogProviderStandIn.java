/*
 * Stand-in for the phone's call-log provider (authority call_log), which Robolectric lacks.
 * SQLite-backed calls table with the vendor's columns contactsid and rejecttype. With
 * use_calls_view=true, each row also gets display_name, contactsid and organization_note of the
 * contact that has the number, looked up in the contacts provider.
 */
package com.meizu.easymode.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.PhoneLookup;

public class CallLogProviderStandIn extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = HostProviders.database(getContext(),
                "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, type INTEGER, date INTEGER,"
                        + " duration INTEGER DEFAULT 0, new INTEGER DEFAULT 1, name TEXT, contactsid INTEGER, rejecttype INTEGER DEFAULT 0,"
                        + " display_name TEXT, organization_note TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI's path is ignored: a single-call URI such as calls/5 returns every row matching
        // the selection, unlike the platform call-log provider, which limits the result to that
        // id.
        Cursor calls = helper.getReadableDatabase().query("calls", null, selection, selectionArgs, null, null, sortOrder);
        if (!"true".equals(uri.getQueryParameter("use_calls_view"))) {
            return project(calls, projection);
        }
        MatrixCursor withContacts = new MatrixCursor(calls.getColumnNames());
        while (calls.moveToNext()) {
            Object[] row = new Object[calls.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = calls.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) calls.getLong(i) : calls.getString(i);
            }
            Cursor contact = getContext().getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(calls.getString(calls.getColumnIndex("number")))), new String[]{"_id", "display_name"}, null, null, null);
            if (contact != null && contact.moveToFirst()) {
                row[calls.getColumnIndex("contactsid")] = contact.getLong(0);
                row[calls.getColumnIndex("display_name")] = contact.getString(1);
            }
            if (contact != null) {
                contact.close();
            }
            withContacts.addRow(row);
        }
        calls.close();
        return project(withContacts, projection);
    }

    private Cursor project(Cursor all, String[] projection) {
        if (projection == null) {
            all.setNotificationUri(getContext().getContentResolver(), CallLog.Calls.CONTENT_URI);
            return all;
        }
        MatrixCursor result = new MatrixCursor(projection);
        while (all.moveToNext()) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                int index = all.getColumnIndex(projection[i]);
                row[i] = index < 0 || all.isNull(index) ? null
                        : all.getType(index) == Cursor.FIELD_TYPE_INTEGER ? (Object) all.getLong(index) : all.getString(index);
            }
            result.addRow(row);
        }
        all.close();
        result.setNotificationUri(getContext().getContentResolver(), CallLog.Calls.CONTENT_URI);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert("calls", null, values);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("calls", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update("calls", values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while the platform call-log provider returns the call-log MIME types.
        return null;
    }
}
