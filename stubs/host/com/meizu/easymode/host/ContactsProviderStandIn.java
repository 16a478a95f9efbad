/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. SQLite-backed; it covers the URIs, columns and selections that the app uses: contacts,
 * raw contacts and data (names, phones, photos, group memberships), the phone filter and group
 * forms, phone lookup, contact photos, the group summary filter, an empty directory list, and the
 * vendor column organization_note. Each raw contact has its own contact with the same id; the
 * display name is the structured name, else the first phone number.
 */
package com.meizu.easymode.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;

public class ContactsProviderStandIn extends ContentProvider {
    private static final String AUTHORITY = ContactsContract.AUTHORITY;
    private static final int CONTACTS = 1, CONTACT = 2, CONTACT_PHOTO = 3, RAW_CONTACTS = 4, RAW_CONTACT = 5,
            DATA = 6, DATUM = 7, PHONES = 8, PHONE = 9, PHONES_FILTER = 10, PHONES_GROUP = 11, DATA_FILTER = 12,
            PHONE_LOOKUP = 13, GROUPS = 14, GROUPS_SUMMARY_FILTER = 15, DIRECTORIES = 16;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT);
        MATCHER.addURI(AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(AUTHORITY, "raw_contacts/#", RAW_CONTACT);
        MATCHER.addURI(AUTHORITY, "data", DATA);
        MATCHER.addURI(AUTHORITY, "data/#", DATUM);
        MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(AUTHORITY, "data/phones/#", PHONE);
        MATCHER.addURI(AUTHORITY, "data/phones/filter/*", PHONES_FILTER);
        MATCHER.addURI(AUTHORITY, "data/phones/group/#", PHONES_GROUP);
        MATCHER.addURI(AUTHORITY, "data/filter/*", DATA_FILTER);
        MATCHER.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI(AUTHORITY, "groups", GROUPS);
        MATCHER.addURI(AUTHORITY, "groups_summary/filter/*", GROUPS_SUMMARY_FILTER);
        MATCHER.addURI(AUTHORITY, "directories", DIRECTORIES);
    }

    private static final String ORGANIZATION = "'vnd.android.cursor.item/organization'";
    /**
     * The lookup key is just the contact id as text, and the alternative name and sort key copy
     * the primary ones; the platform contacts provider uses opaque lookup keys and fills the
     * alternative columns with the other name order and its own sort keys.
     */
    private static final String DATA_VIEW = "SELECT data.*, raw_contacts.contact_id AS contact_id, contacts.display_name AS display_name,"
            + " contacts.display_name AS display_name_alt, contacts.sort_key AS sort_key, contacts.sort_key AS sort_key_alt,"
            + " contacts.photo_id AS photo_id, contacts.times_contacted AS times_contacted, CAST(contacts._id AS TEXT) AS lookup,"
            + " (SELECT o.data1 FROM data o WHERE o.raw_contact_id = data.raw_contact_id AND o.mimetype = " + ORGANIZATION
            + " LIMIT 1) AS organization_note"
            + " FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id JOIN contacts ON raw_contacts.contact_id = contacts._id";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        StringBuilder columns = new StringBuilder();
        for (int i = 1; i <= 14; i++) {
            columns.append(", data").append(i).append(" TEXT");
        }
        helper = HostProviders.database(getContext(),
                "CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, sort_key TEXT, photo_id INTEGER,"
                        + " times_contacted INTEGER DEFAULT 0)",
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " deleted INTEGER DEFAULT 0, account_name TEXT, account_type TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
                        + " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0" + columns + ", data15 BLOB)",
                "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)",
                "CREATE VIEW view_data AS " + DATA_VIEW,
                "CREATE VIEW view_contacts AS SELECT contacts.*, display_name AS display_name_alt, sort_key AS sort_key_alt,"
                        + " _id AS name_raw_contact_id, CAST(_id AS TEXT) AS lookup, EXISTS (SELECT 1 FROM view_data WHERE"
                        + " view_data.contact_id = contacts._id AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
                        + " FROM contacts",
                "CREATE VIEW view_raw_contacts AS SELECT raw_contacts.*, contacts.display_name AS display_name,"
                        + " contacts.display_name AS display_name_alt, contacts.sort_key AS sort_key"
                        + " FROM raw_contacts JOIN contacts ON raw_contacts.contact_id = contacts._id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String phones = "mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'";
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                builder.setTables("view_contacts");
                break;
            case CONTACT:
                builder.setTables("view_contacts");
                builder.appendWhere("_id = " + ContentUris.parseId(uri));
                break;
            case CONTACT_PHOTO:
                builder.setTables("view_data");
                builder.appendWhere("contact_id = " + Long.parseLong(uri.getPathSegments().get(1))
                        + " AND mimetype = '" + Photo.CONTENT_ITEM_TYPE + "'");
                break;
            case RAW_CONTACTS:
                builder.setTables("view_raw_contacts");
                break;
            case RAW_CONTACT:
                builder.setTables("view_raw_contacts");
                builder.appendWhere("_id = " + ContentUris.parseId(uri));
                break;
            case DATA:
                builder.setTables("view_data");
                break;
            case DATUM:
                builder.setTables("view_data");
                builder.appendWhere("_id = " + ContentUris.parseId(uri));
                break;
            case PHONES:
                builder.setTables("view_data");
                builder.appendWhere(phones);
                break;
            case PHONE:
                builder.setTables("view_data");
                builder.appendWhere(phones + " AND _id = " + ContentUris.parseId(uri));
                break;
            case PHONES_FILTER:
            case DATA_FILTER:
                builder.setTables("view_data");
                builder.appendWhere(phones + " AND (display_name LIKE ");
                builder.appendWhereEscapeString("%" + uri.getLastPathSegment() + "%");
                builder.appendWhere(" OR data1 LIKE ");
                builder.appendWhereEscapeString("%" + uri.getLastPathSegment() + "%");
                builder.appendWhere(")");
                break;
            case PHONES_GROUP:
                builder.setTables("view_data");
                builder.appendWhere(phones + " AND raw_contact_id IN (SELECT raw_contact_id FROM data WHERE mimetype = '"
                        + GroupMembership.CONTENT_ITEM_TYPE + "' AND data1 = '" + ContentUris.parseId(uri) + "')");
                break;
            case PHONE_LOOKUP:
                return phoneLookup(uri.getLastPathSegment(), projection);
            case GROUPS:
                builder.setTables("groups");
                break;
            case GROUPS_SUMMARY_FILTER:
                builder.setTables("(SELECT _id, title, (SELECT count(*) FROM data WHERE mimetype = '"
                        + GroupMembership.CONTENT_ITEM_TYPE + "' AND data1 = CAST(groups._id AS TEXT)) AS summary_data_count FROM groups)");
                builder.appendWhere("title LIKE ");
                builder.appendWhereEscapeString("%" + uri.getLastPathSegment() + "%");
                break;
            case DIRECTORIES:
                // Always empty, unlike the platform contacts provider, whose directory list holds
                // at least its default and hidden local directories.
                return new MatrixCursor(projection);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return cursor;
    }

    private Cursor phoneLookup(String number, String[] projection) {
        String[] columns = projection != null ? projection : new String[]{"_id", "display_name", "number", "type", "label", "lookup", "photo_id"};
        MatrixCursor result = new MatrixCursor(columns);
        Cursor phones = helper.getReadableDatabase().rawQuery("SELECT contact_id AS _id, display_name, data1 AS number,"
                + " data2 AS type, data3 AS label, lookup, photo_id FROM view_data WHERE mimetype = ?", new String[]{Phone.CONTENT_ITEM_TYPE});
        try {
            while (phones.moveToNext()) {
                if (PhoneNumberUtils.compare(getContext(), number, phones.getString(2))) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        int index = phones.getColumnIndex(columns[i]);
                        row[i] = index < 0 ? null : phones.getString(index);
                    }
                    result.addRow(row);
                }
            }
        } finally {
            phones.close();
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id;
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                values = new ContentValues(values);
                // A given contact_id is dropped, whereas the platform contacts provider joins raw
                // contacts into contacts by aggregation.
                values.remove(ContactsContract.RawContacts.CONTACT_ID);
                id = db.insert("raw_contacts", null, values);
                ContentValues contact = new ContentValues();
                contact.put("_id", id);
                db.insert("contacts", null, contact);
                ContentValues link = new ContentValues();
                link.put("contact_id", id);
                db.update("raw_contacts", link, "_id = " + id, null);
                break;
            case DATA:
                id = db.insert("data", null, values);
                refreshContact(db, values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
                break;
            case GROUPS:
                id = db.insert("groups", null, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        notifyChanged();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        // Only data rows can be updated; contacts, raw contacts and groups throw here, though the
        // platform contacts provider accepts updates to them.
        switch (MATCHER.match(uri)) {
            case DATA:
                long[] rawIds = rawContactIds(db, selection, selectionArgs);
                count = db.update("data", values, selection, selectionArgs);
                for (long rawId : rawIds) {
                    refreshContact(db, rawId);
                }
                break;
            case DATUM:
                return update(ContactsContract.Data.CONTENT_URI, values, "_id = " + ContentUris.parseId(uri), null);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        notifyChanged();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case CONTACT:
            case RAW_CONTACT:
                long id = ContentUris.parseId(uri);
                // Rows are removed at once, whereas the platform contacts provider, for a caller
                // that is not a sync adapter, only marks the raw contact deleted.
                db.delete("data", "raw_contact_id = " + id, null);
                db.delete("contacts", "_id = " + id, null);
                count = db.delete("raw_contacts", "_id = " + id, null);
                break;
            case RAW_CONTACTS:
                count = 0;
                Cursor raws = db.query("raw_contacts", new String[]{"_id"}, selection, selectionArgs, null, null, null);
                while (raws.moveToNext()) {
                    count += delete(ContentUris.withAppendedId(uri, raws.getLong(0)), null, null);
                }
                raws.close();
                break;
            case DATA:
                long[] rawIds = rawContactIds(db, selection, selectionArgs);
                count = db.delete("data", selection, selectionArgs);
                for (long rawId : rawIds) {
                    refreshContact(db, rawId);
                }
                break;
            case DATUM:
                return delete(ContactsContract.Data.CONTENT_URI, "_id = " + ContentUris.parseId(uri), null);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        notifyChanged();
        return count;
    }

    private static long[] rawContactIds(SQLiteDatabase db, String selection, String[] selectionArgs) {
        Cursor c = db.query(true, "data", new String[]{"raw_contact_id"}, selection, selectionArgs, null, null, null, null);
        long[] ids = new long[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) {
            ids[i] = c.getLong(0);
        }
        c.close();
        return ids;
    }

    /** Recomputes the contact's display name, sort key and photo from its data rows. */
    private static void refreshContact(SQLiteDatabase db, Long rawContactId) {
        if (rawContactId == null) {
            return;
        }
        String[] args = {String.valueOf(rawContactId)};
        String name = firstValue(db, "SELECT data1 FROM data WHERE raw_contact_id = ? AND mimetype = '"
                + StructuredName.CONTENT_ITEM_TYPE + "' AND data1 IS NOT NULL AND data1 <> '' ORDER BY _id LIMIT 1", args);
        if (name == null) {
            name = firstValue(db, "SELECT data1 FROM data WHERE raw_contact_id = ? AND mimetype = '"
                    + Phone.CONTENT_ITEM_TYPE + "' ORDER BY _id LIMIT 1", args);
        }
        String photoId = firstValue(db, "SELECT _id FROM data WHERE raw_contact_id = ? AND mimetype = '"
                + Photo.CONTENT_ITEM_TYPE + "' AND data15 IS NOT NULL ORDER BY _id LIMIT 1", args);
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("sort_key", name);
        values.put("photo_id", photoId);
        db.update("contacts", values, "_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)", args);
    }

    private static String firstValue(SQLiteDatabase db, String sql, String[] args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private void notifyChanged() {
        Context context = getContext();
        for (Uri uri : new Uri[]{ContactsContract.AUTHORITY_URI, ContactsContract.Contacts.CONTENT_URI,
                ContactsContract.RawContacts.CONTENT_URI, ContactsContract.Data.CONTENT_URI, ContactsContract.PhoneLookup.CONTENT_FILTER_URI}) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
