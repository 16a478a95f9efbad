/*
 * Loads every non-draft SMS, unread first, and collapses them to one row per phone number in a
 * MatrixCursor. The base CursorLoader runs the query. loadInBackground then walks the result,
 * keeps the first row for each number as judged by CursorObj.equals, and looks up a contact name
 * for each kept row. The result uses SMS_LIST_PROJECTION_EX, which carries the name in the DATA1
 * column. A content observer on the SMS, threads and phone-lookup URIs forces a reload while the
 * loader is started.
 */
package com.meizu.easymode.easymms;

import android.content.Context;
import android.content.CursorLoader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Telephony.Sms;
import android.provider.Telephony.Threads;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.meizu.easymodecommon.EMPhoneNumberUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A cursor loader that loads the conversation list in a background thread.
 * This handle two things:
 * 1. Merge sms for the same address into one entry.
 * 2. Load data in background.
 * <p/>
 */
public class ConversionListLoader extends CursorLoader {
    /**
     * Any change under a watched URI forces a full reload. The observer is registered in
     * onStartLoading and unregistered in onAbandon and onReset.
     */
    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Any notification reloads the whole list; selfChange does not change that.
            forceLoad();
        }
    };
    //If the passed String is invalid, a SQLiteException is thrown.
    public static final String[] SMS_LIST_PROJECTION = {
            Sms._ID,
            Sms.ADDRESS,
            Sms.DATE,
            Sms.BODY,
            Sms.THREAD_ID,
            Sms.READ,
    };
    /**
     * Output columns: the base projection with DATA1 inserted before READ to carry the display
     * name, so READ moves from index 5 to 6.
     */
    public static final String[] SMS_LIST_PROJECTION_EX = {
            Sms._ID,
            Sms.ADDRESS,
            Sms.DATE,
            Sms.BODY,
            Sms.THREAD_ID,
            ContactsContract.Data.DATA1,
            Sms.READ,
    };
    /**
     * Constants ending in _EX index SMS_LIST_PROJECTION_EX; the others index SMS_LIST_PROJECTION.
     */
    public static final int INDEX_SMS_ID = 0;
    public static final int INDEX_SMS_ID_EX = 0;
    public static final int INDEX_SMS_ADDRESS = 1;
    public static final int INDEX_SMS_ADDRESS_EX = 1;
    public static final int INDEX_SMS_DATE = 2;
    public static final int INDEX_SMS_DATE_EX = INDEX_SMS_DATE;
    public static final int INDEX_SMS_BODY = 3;
    public static final int INDEX_SMS_BODY_EX = INDEX_SMS_BODY;
    public static final int INDEX_SMS_THREAD_ID = 4;
    public static final int INDEX_SMS_THREAD_ID_EX = INDEX_SMS_THREAD_ID;
    /**
     * Index 5 is the name in the output cursor but READ in the query cursor.
     */
    public static final int INDEX_SMS_DISPLAY_NAME_EX = 5;
    public static final int INDEX_SMS_READ = 5;
    public static final int INDEX_SMS_READ_EX = 6;


    public ConversionListLoader(Context context) {
        super(context);
        setUri(Sms.CONTENT_URI);
        setProjection(SMS_LIST_PROJECTION);
        // READ ascending puts unread (0) rows first, then the default order, newest first. Because
        // the first row per number is kept, the kept row is the first one in this order.
        String sortOrder = Sms.READ + "," + Sms.DEFAULT_SORT_ORDER;
        setSortOrder(sortOrder);
        // Drafts are left out.
        String selection = Sms.TYPE + " <> " + Sms.MESSAGE_TYPE_DRAFT;
        setSelection(selection);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // notifyForDescendants is true, so changes below each URI also trigger a reload.
        getContext().getContentResolver().registerContentObserver(Sms.CONTENT_URI, true, mObserver);
        getContext().getContentResolver().registerContentObserver(Threads.CONTENT_URI, true, mObserver);
        getContext().getContentResolver().registerContentObserver(PhoneLookup.CONTENT_FILTER_URI, true, mObserver);
    }

    @Override
    public Cursor loadInBackground() {
        // The query result is read and closed here; only the merged MatrixCursor is returned.
        Cursor c = super.loadInBackground();
        MatrixCursor newCursor = new MatrixCursor(SMS_LIST_PROJECTION_EX);
        ArrayList<CursorObj> cursorObjs = new ArrayList<CursorObj>();
        //copy the old cursor, set last sms body, change name
        try {
            while (c.moveToNext()) {
                CursorObj cursorObj = new CursorObj();
                cursorObj.smsId = c.getLong(INDEX_SMS_ID);
                cursorObj.threadId = c.getLong(INDEX_SMS_THREAD_ID);
                cursorObj.address = c.getString(INDEX_SMS_ADDRESS);
                cursorObj.date = c.getLong(INDEX_SMS_DATE);
                cursorObj.body = c.getString(INDEX_SMS_BODY);
                cursorObj.read = c.getInt(INDEX_SMS_READ);
                // ArrayList.contains calls the new object's equals against each kept row, so the
                // new address is normalised and compared with kept addresses as stored. Example:
                // with default country CN, a kept "+8613800000000" absorbs a later "13800000000",
                // whose E.164 form matches.
                if (!cursorObjs.contains(cursorObj)) {
                    String address = cursorObj.address;
                    address = EMPhoneNumberUtils.removeCountryCode(address);

                    // The contact match is an exact NUMBER comparison on the address with its
                    // country code removed, or on the raw address when removal gives null.
                    Cursor c1 = getContext().getContentResolver()
                            .query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME},
                                    Phone.NUMBER + " = ?", new String[]{address == null ? cursorObj.address : address}, null);
                    try {
                        if (c1.moveToFirst()) {
                            cursorObj.name = c1.getString(0);
                        } else {
                            // With no contact match, the address itself serves as the name.
                            cursorObj.name = cursorObj.address;
                        }
                    } finally {
                        c1.close();
                    }
                    if (!cursorObjs.contains(cursorObj)) {
                        cursorObjs.add(cursorObj);
                    }
                }
            }
            // Rows keep the order in which each number first appeared.
            for (CursorObj o : cursorObjs) {
                newCursor.addRow(o.toRow());
            }

        } finally {
            c.close();
        }
        return newCursor;
    }

    class CursorObj {
        long smsId;
        long threadId;
        String address;
        long date;
        String body;
        String name;
        int read;

        public Object[] toRow() {
            // Builds one row in SMS_LIST_PROJECTION_EX order.
            Object[] columnValues = new Object[SMS_LIST_PROJECTION_EX.length];
            columnValues[INDEX_SMS_ID_EX] = smsId;
            columnValues[INDEX_SMS_THREAD_ID_EX] = threadId;
            columnValues[INDEX_SMS_ADDRESS_EX] = address;
            columnValues[INDEX_SMS_DATE_EX] = date;
            columnValues[INDEX_SMS_BODY_EX] = body;
            columnValues[INDEX_SMS_READ_EX] = read;
            columnValues[INDEX_SMS_DISPLAY_NAME_EX] = name;
            return columnValues;
        }


        @Override
        public boolean equals(Object o) {
            // This address is compared in two forms, E.164 for the device's country and without
            // its country code, against the other object's raw address. Either match makes the two
            // objects equal.
            String address164 = PhoneNumberUtils.formatNumberToE164(this.address, Locale.getDefault().getCountry());
            String address1 = EMPhoneNumberUtils.removeCountryCode(this.address);
            return o instanceof CursorObj && (TextUtils.equals(address164, ((CursorObj) o).address)
                    || TextUtils.equals(address1, ((CursorObj) o).address));
        }
    }

    @Override
    protected void onAbandon() {
        super.onAbandon();
        // Stops reloads once the loader is abandoned.
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    protected void onReset() {
        super.onReset();
        // A reset loader, such as one whose activity is destroyed, is not reloaded either.
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }
}
