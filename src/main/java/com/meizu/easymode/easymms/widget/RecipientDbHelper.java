/*
 * Opens the local recipient history database and creates or migrates its single email table, one
 * row per address with display name, use count and last-use time.
 */
package com.meizu.easymode.easymms.widget;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * RecipientDatabase.
 */
public class RecipientDbHelper extends SQLiteOpenHelper {
    public static final String TAG = "RecipientDbHelper";
    private static final String DATABASE_NAME = "recipient_history.db";
    private static final int DATABASE_VERSION = 2;

    public RecipientDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS email (_id INTEGER PRIMARY KEY,"
                + "email TEXT,display_name TEXT,frequence INTEGER,last_time INTEGER);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
        // An older database gains the display_name column; if the ALTER fails, the table is
        // dropped and recreated, losing the stored history.
        if (oldVersion < DATABASE_VERSION) {
            try {
                String sql = "ALTER TABLE email ADD COLUMN display_name TEXT;";
                db.execSQL(sql);
            } catch (SQLException e) {
                db.execSQL("DROP TABLE IF EXISTS email");
                onCreate(db);
            }
        }
    }
}
