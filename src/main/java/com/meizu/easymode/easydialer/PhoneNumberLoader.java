/*
 * Loads every phone number from the contacts provider in sort-key order and merges the rows into
 * one row per contact, returned as an in-memory cursor. loadInBackground runs the base query and
 * groups the numbers under a ContactIdentify key, which treats rows with the same contact id and
 * display name as one contact. It then writes one row per group, with the phone id of that group's
 * first row and its numbers. The output keeps the four query columns, so the EX_INDEX constants
 * line up with the INDEX ones.
 */
package com.meizu.easymode.easydialer;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Set;

public class PhoneNumberLoader extends CursorLoader {

    /**
     * Column positions in PHONE_NUMBER_PROJECTION, the projection set in the constructor.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_CONTACT_ID = 1;
    public static final int INDEX_DISPLAY_NAME = 2;
    public static final int INDEX_NUMBER = 3;

    /**
     * Column positions in the output cursor; the number column holds either one number or a joined
     * list.
     */
    public static final int EX_INDEX_ID = 0;
    public static final int EX_INDEX_CONTACT_ID = 1;
    public static final int EX_INDEX_DISPLAY_NAME = 2;
    public static final int EX_INDEX_NUMBERS = 3;

    public String[] PHONE_NUMBER_PROJECTION = new String[] {
            Phone._ID,
            Phone.CONTACT_ID,
            Phone.DISPLAY_NAME,
            Phone.NUMBER
    };

    public String[] PHONE_NUMBER_PROJECTION_EX = new String[] {
            Phone._ID,
            Phone.CONTACT_ID,
            Phone.DISPLAY_NAME,
            Phone.NUMBER
    };

    private Context mContext;

    public PhoneNumberLoader(Context context) {
        super(context);
        mContext = context;
        setUri(Phone.CONTENT_URI);
        setProjection(PHONE_NUMBER_PROJECTION);
        setSortOrder(Phone.SORT_KEY_PRIMARY);
    }

    @Override
    public Cursor loadInBackground() {
        // The base query returns one row per number, so a contact can appear several times.
        Cursor c = super.loadInBackground();
        // Keys are found with equals and hashCode; the map keeps them in the order first seen.
        LinkedHashMap<ContactIdentify,LinkedList<String>> resultMaps = new LinkedHashMap<>();
        try {
            while (c.moveToNext()) {
                ContactIdentify identify = new ContactIdentify();
                // The cursor position is kept for compareTo. The output follows the order in which
                // each contact is first seen, which is sort-key order.
                identify.position = c.getPosition();
                identify.phoneId = c.getLong(INDEX_ID);
                identify.contactId = c.getLong(INDEX_CONTACT_ID);
                identify.displayName = c.getString(INDEX_DISPLAY_NAME);
                // containsKey uses ContactIdentify.equals and hashCode, so phoneId and position
                // play no part in grouping; the key stored is the one built from the contact's
                // first row.
                if (resultMaps.containsKey(identify)) {
                    LinkedList<String> numbers = resultMaps.get(identify);
                    numbers.add(c.getString(INDEX_NUMBER));
                } else {
                    LinkedList<String> numbers = new LinkedList<>();
                    numbers.add(c.getString(INDEX_NUMBER));
                    resultMaps.put(identify,numbers);
                }
            }
        } finally {
            c.close();
        }

        MatrixCursor cursor = new MatrixCursor(PHONE_NUMBER_PROJECTION_EX);
        // One array is reused for every contact; MatrixCursor.addRow copies its values, so the
        // next contact can overwrite the array.
        Object[] row = new Object[PHONE_NUMBER_PROJECTION_EX.length];

        Set<ContactIdentify> sets = resultMaps.keySet();
        for (ContactIdentify ci : sets) {
            row[EX_INDEX_ID] = ci.phoneId;
            row[EX_INDEX_CONTACT_ID] = ci.contactId;
            row[EX_INDEX_DISPLAY_NAME] = ci.displayName;
            LinkedList<String> numbers = resultMaps.get(ci);
            // Each list holds at least one number, because a key is only put together with one.
            // Example: contact 7 with numbers 111 and 222 becomes one row holding "111,222,",
            // where each number is followed by a comma; with only 111 the row holds "111".
            if (numbers.size() == 1) {
                row[EX_INDEX_NUMBERS] = numbers.get(0);
            } else if (numbers.size() > 1) {
                StringBuilder s = new StringBuilder();
                for (String n : numbers) {
                    s.append(n).append(",");
                }
                row[EX_INDEX_NUMBERS] = s.toString();
            }

            cursor.addRow(row);
        }

        return cursor;
    }

    /**
     * Grouping key for one contact. equals and hashCode use only contactId and displayName;
     * compareTo returns 0 for equal keys and otherwise orders by cursor position.
     */
    class ContactIdentify implements Comparable {

        Long phoneId;
        Long contactId;
        String displayName;
        int position;

        @Override
        public boolean equals(Object o) {
            return o != null && o instanceof ContactIdentify
                    && this.contactId.equals(((ContactIdentify) o).contactId)
                    && this.displayName.equals(((ContactIdentify) o).displayName);
        }

        @Override
        public int hashCode() {
            // Equal keys give equal hashes. Example: contactId 3 and a name hashing to 10 give
            // 3*17+10 = 61; the long sum is cast to int, so only its low 32 bits are kept.
            return (int)(contactId * 17 + displayName.hashCode());
        }

        @Override
        public int compareTo(Object another) {
            return another != null && another instanceof ContactIdentify
                    && this.contactId.equals(((ContactIdentify) another).contactId)
                    && this.displayName.equals(((ContactIdentify) another).displayName)
                    ? 0 : (this.position > ((ContactIdentify) another).position
                    ? 1 : (this.position == ((ContactIdentify) another).position ? 0 :-1));
        }
    }
}
