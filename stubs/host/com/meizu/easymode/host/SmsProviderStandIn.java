/*
 * Stand-in for the phone's SMS provider (authority sms), which Robolectric lacks. SQLite-backed
 * sms table: content://sms, sms/inbox and sms/sent (which fix the type), sms/#. Each address gets
 * a thread_id, shared by addresses that PhoneNumberUtils counts as the same number.
 */
package com.meizu.easymode.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;

public class SmsProviderStandIn extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = HostProviders.database(getContext(),
                "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person INTEGER,"
                        + " date INTEGER, date_sent INTEGER DEFAULT 0, protocol INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
                        + " status INTEGER DEFAULT -1, type INTEGER, subject TEXT, body TEXT, service_center TEXT, locked INTEGER DEFAULT 0,"
                        + " error_code INTEGER DEFAULT 0)",
                "CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
        return true;
    }

    /** The box that a URI such as content://sms/inbox stands for, or 0 for all of them. */
    private static int box(Uri uri) {
        String path = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        return "inbox".equals(path) ? Telephony.Sms.MESSAGE_TYPE_INBOX : "sent".equals(path) ? Telephony.Sms.MESSAGE_TYPE_SENT : 0;
    }

    private static String where(Uri uri) {
        if (box(uri) != 0) {
            return "type = " + box(uri);
        }
        return uri.getPathSegments().isEmpty() ? null : "_id = " + ContentUris.parseId(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("sms");
        if (where(uri) != null) {
            builder.appendWhere(where(uri));
        }
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null,
                sortOrder == null ? Telephony.Sms.DEFAULT_SORT_ORDER : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), Telephony.Sms.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values = new ContentValues(values);
        if (box(uri) != 0) {
            values.put(Telephony.Sms.TYPE, box(uri));
        }
        if (!values.containsKey(Telephony.Sms.DATE)) {
            values.put(Telephony.Sms.DATE, System.currentTimeMillis());
        }
        values.put(Telephony.Sms.THREAD_ID, threadId(values.getAsString(Telephony.Sms.ADDRESS)));
        long id = helper.getWritableDatabase().insert("sms", null, values);
        notifyChanged();
        return ContentUris.withAppendedId(Telephony.Sms.CONTENT_URI, id);
    }

    private long threadId(String address) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor threads = db.query("threads", new String[]{"_id", "address"}, null, null, null, null, null);
        try {
            while (threads.moveToNext()) {
                if (PhoneNumberUtils.compare(getContext(), address, threads.getString(1))) {
                    return threads.getLong(0);
                }
            }
        } finally {
            threads.close();
        }
        ContentValues thread = new ContentValues();
        thread.put("address", address);
        return db.insert("threads", null, thread);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update("sms", values, and(where(uri), selection), selectionArgs);
        notifyChanged();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("sms", and(where(uri), selection), selectionArgs);
        notifyChanged();
        return count;
    }

    private static String and(String a, String b) {
        return a == null ? b : b == null ? a : "(" + a + ") AND (" + b + ")";
    }

    private void notifyChanged() {
        getContext().getContentResolver().notifyChange(Telephony.Sms.CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(Telephony.Threads.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
