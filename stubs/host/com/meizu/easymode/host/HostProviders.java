/*
 * Registers the phone's provider stand-ins (contacts, call log, SMS) under the platform's
 * authorities. The start and the tests call it first.
 */
package com.meizu.easymode.host;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

public class HostProviders {
    public static void register() {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProviderStandIn.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(SmsProviderStandIn.class, "sms");
    }

    /** An in-memory database that the statements create, for one provider stand-in. */
    static SQLiteOpenHelper database(Context context, final String... statements) {
        return new SQLiteOpenHelper(context, null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : statements) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}
