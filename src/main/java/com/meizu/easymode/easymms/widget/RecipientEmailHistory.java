/*
 * Records recipient addresses in the email table of RecipientDbHelper's database, counting how
 * often each is used and when it was last used. It trims the table to the 500 most recent rows.
 * Each argument is an address, optionally followed by ';' and a display name. All rows of one call
 * and the trimming run in a single transaction, so they are committed together or not at all.
 */
package com.meizu.easymode.easymms.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class RecipientEmailHistory implements BaseColumns {
    public static final String TABLE_NAME = "email";
    public static final String EMAIL = "email";
    public static final String DISPLAY_NAME = "display_name";
    public static final String FREQUENCE = "frequence";
    public static final String LAST_TIME = "last_time";

    public static void saveHistory(Context context, String... emailAddress) {
        // Opens a helper just for this call and closes it afterwards.
        RecipientDbHelper recipientDbHelper = new RecipientDbHelper(context);
        saveHistory(recipientDbHelper, emailAddress);
        recipientDbHelper.close();
    }

    /**
     * Increment the number of sends to the given address or insert a new row for that recipient.
     */
    public static void saveHistory(RecipientDbHelper recipientDbHelper, String... emailAddress) {
        if (recipientDbHelper == null || emailAddress == null
                || emailAddress.length == 0) {
            // Bad values: bail early
            return;
        }

        SQLiteDatabase db = recipientDbHelper.getWritableDatabase();
        db.beginTransaction();
        // Ended even when a statement throws, so the database is not left locked.
        try {
            for (int index = 0; index < emailAddress.length; index++) {
                final String[] infos = emailAddress[index].split(";"); // email and displayname
                final String email = infos[0];
                String name = "";
                if (infos.length > 1) {
                    name = infos[1];
                }

                // Matching is on the exact email text, so addresses differing only in letter case
                // count as different rows.
                Cursor cursor = db.query(TABLE_NAME, new String[] {
                        _ID,
                        FREQUENCE
                }, EMAIL + "=?", new String[] {
                    email
                }, null, null, null);

                // A known address gets its count raised by one and its name and time overwritten,
                // even with an empty name; an unseen address is inserted with count 1.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    long _id = cursor.getLong(0);
                    int frequence = cursor.getInt(1) + 1;

                    ContentValues values = new ContentValues();
                    values.put(DISPLAY_NAME, name);
                    values.put(FREQUENCE, frequence);
                    values.put(LAST_TIME, System.currentTimeMillis());

                    db.update(TABLE_NAME, values, _ID + "=?", new String[] {
                        String.valueOf(_id)
                    });
                } else {
                    ContentValues values = new ContentValues();
                    values.put(EMAIL, email);
                    values.put(DISPLAY_NAME, name);
                    values.put(FREQUENCE, 1);
                    values.put(LAST_TIME, System.currentTimeMillis());
                    db.insert(TABLE_NAME, null, values);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            removeExpiredEntries(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void removeExpiredEntries(SQLiteDatabase db) {
        // In SQLite, LIMIT -1 means no limit, so the subquery picks every row after the 500 most
        // recently used. Example: with 503 rows, the 3 oldest by last_time are deleted.
        db.delete(TABLE_NAME, new StringBuffer().append(_ID).append(" IN ")
                .append("(SELECT ").append(_ID).append(" FROM ").append(TABLE_NAME)
                .append(" ORDER BY ").append(LAST_TIME).append(" DESC LIMIT -1")
                .append(" OFFSET ").append(500).append(")").toString(), null);
    }

    public static void clearHistory(Context context) {
        RecipientDbHelper recipientDbHelper = new RecipientDbHelper(context);
        // Deletes every row outside any transaction.
        SQLiteDatabase db = recipientDbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        recipientDbHelper.close();
    }
}
