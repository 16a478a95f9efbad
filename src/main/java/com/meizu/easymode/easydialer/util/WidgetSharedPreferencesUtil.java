package com.meizu.easymode.easydialer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.easymode.easydialer.Model.ContactsInfo;

import java.util.ArrayList;

/**
 * The contact id in each slot of the contacts widget, keyed by the slot's view id.
 */
public class WidgetSharedPreferencesUtil {
    private static final String PREFS = "contacts_widget";
    private static final long EMPTY = -1L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the slot's contact; null or -1 empties it. */
    public static void saveContactsInfo(Context context, int viewId, Long contactsId) {
        prefs(context).edit().putLong(String.valueOf(viewId), contactsId == null ? EMPTY : contactsId).commit();
    }

    /** Fills each slot's contact id; an empty slot gets null. */
    public static void UpdateContactsInfo(Context context, ArrayList<ContactsInfo> infoList) {
        SharedPreferences prefs = prefs(context);
        for (ContactsInfo info : infoList) {
            long contactsId = prefs.getLong(String.valueOf(info.getViewId()), EMPTY);
            info.setContactsId(contactsId == EMPTY ? null : contactsId);
        }
    }
}
