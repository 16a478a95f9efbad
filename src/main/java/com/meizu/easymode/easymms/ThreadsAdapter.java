/*
 * Shows conversation rows from a cursor, reading columns by ConversionListLoader's index
 * constants, and adds a choice mode where rows can be checked. Checks live in mCheckedIdStates,
 * keyed by the row's _id with its current position as value. setCheckState and selectAllOrNon
 * write it, bindView and isItemChecked read it, and swapCursor remaps it whenever new data
 * arrives. setCheckState, and swapCursor when the count changes, report the new checked count to
 * the CheckStateListener. getCheckedIds and getCheckedAddresses return results only in choice
 * mode.
 */
package com.meizu.easymode.easymms;

import android.content.Context;
import android.database.Cursor;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.common.util.DateTimeUtils;
import com.meizu.easymodecommon.data.ThreadData;

public class ThreadsAdapter extends CursorAdapter {
    private static final int MODE_NORMAL = 0;
    private static final int MODE_CHOICE = 1;
    private int mMode = MODE_NORMAL;
    private Context mContext;
    /**
     * Maps a row id to the position last seen for it; the presence of a key alone means the row is
     * checked.
     */
    LongSparseArray<Integer> mCheckedIdStates;
    private CheckStateListener mListener;

    public ThreadsAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mContext = context;
        mCheckedIdStates = new LongSparseArray<Integer>();
    }

    @Override
    public ThreadData getItem(int position) {
        // Leaves the cursor at the given position.
        Cursor cursor = getCursor();
        // Null when there is no cursor or it is closed; otherwise a new ThreadData filled from the
        // row's id, display name and address.
        ThreadData data = null;
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
            data = new ThreadData();
            data.id = cursor.getLong(ConversionListLoader.INDEX_SMS_THREAD_ID_EX);
            data.label = cursor.getString(ConversionListLoader.INDEX_SMS_DISPLAY_NAME_EX);
            data.address = cursor.getString(ConversionListLoader.INDEX_SMS_ADDRESS_EX);
        }
        return data;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        // The new cursor is installed first, so getCount and getItemId in the loop below read the
        // new rows.
        Cursor oldCursor = super.swapCursor(newCursor);
        // Rows move when the list changes, so each check moves to the position that now holds its
        // id, and a check whose id is gone is dropped.
        LongSparseArray<Integer> checked = mCheckedIdStates.clone();
        mCheckedIdStates.clear();
        // Example: ids 7 and 9 are checked at positions 0 and 1, and the new cursor holds id 9 at
        // position 3 and no id 7; the map becomes {9 to 3} and the count falls from 2 to 1.
        for (int position = 0; position < getCount(); position++) {
            long id = getItemId(position);
            if (checked.get(id) != null) {
                mCheckedIdStates.put(id, position);
            }
        }
        // Fires only when the number of checks changed; a check that merely moved to another
        // position is not reported.
        if (mListener != null && checked.size() != mCheckedIdStates.size()) {
            mListener.checkStateChanged(mCheckedIdStates.size());
        }
        return oldCursor;
    }

    /**
     * Like getItem, this moves the shared cursor to the position; null when there is no open
     * cursor.
     */
    public String getSmsAddress(int position) {
        Cursor cursor = getCursor();
        String smsAddress = null;
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
            smsAddress = cursor.getString(ConversionListLoader.INDEX_SMS_ADDRESS_EX);
        }
        return smsAddress;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.sms_list_item, parent,
                false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String title = cursor.getString(ConversionListLoader.INDEX_SMS_DISPLAY_NAME_EX);
        TextView nameView = (TextView) view.findViewById(R.id.nameTextView);
        nameView.setText(title);

        // Any value other than 1 in the read column counts as unread and shows the status icon.
        boolean read = cursor.getInt(ConversionListLoader.INDEX_SMS_READ_EX) == 1;
        ImageView status = (ImageView) view.findViewById(R.id.sms_status_iv);
        status.setVisibility(read ? View.GONE : View.VISIBLE);

        String snippet = cursor.getString(ConversionListLoader.INDEX_SMS_BODY_EX);
        TextView contentView = (TextView) view.findViewById(R.id.contentTextView);
        contentView.setText(snippet);

        // Row views are recycled, so each branch sets the visibility of both the time view and the
        // checkbox.
        if (mMode == MODE_NORMAL) {
            TextView time = (TextView) view.findViewById(R.id.time);
            Long timestamp = cursor.getLong(ConversionListLoader.INDEX_SMS_DATE_EX);
            final String timeStamp = DateTimeUtils
                    .formatTimeStampString(mContext, timestamp, 4);
            time.setText(timeStamp);
            time.setVisibility(View.VISIBLE);
            view.findViewById(R.id.checkbox).setVisibility(View.GONE);
        } else if (mMode == MODE_CHOICE) {
            view.findViewById(R.id.time).setVisibility(View.GONE);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            checkbox.setVisibility(View.VISIBLE);
            // CursorAdapter moves the cursor to the row being bound before calling bindView, so
            // its position is the row's list position.
            int position = cursor.getPosition();
            checkbox.setChecked(isItemChecked(position));
        }
    }

    /**
     * Entering choice mode keeps existing checks; leaving it clears them without calling the
     * listener, then redraws the rows.
     */
    public void setMode(boolean isChoiceMode) {
        mMode = isChoiceMode ? MODE_CHOICE : MODE_NORMAL;
        if (!isChoiceMode) {
            mCheckedIdStates.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isChoiceMode() {
        return mMode == MODE_CHOICE;
    }

    public boolean selectAllOrNon() {
        // If the checked count already reaches the row count, every row is unchecked; otherwise
        // every row is checked. Example: 3 of 5 checked gives 5 checked and returns true. The list
        // is redrawn once after the loop, but the listener hears each row.
        final boolean isChecked = mCheckedIdStates.size() >= getCount();
        for (int i = 0; i < getCount(); i++) {
            setCheckState(i, !isChecked, false);
        }
        notifyDataSetChanged();
        return !isChecked;
    }

    public boolean isItemChecked(int position) {
        // Looks up by row id rather than position, so a check follows its row when swapCursor
        // moves it.
        long id = getItemId(position);
        Integer value = mCheckedIdStates.get(id);
        return value != null;
    }

    public long[] getCheckedIds() {
        long[] ids;
        // An empty array in normal mode; otherwise the checked ids in LongSparseArray key order,
        // which is ascending.
        if (mMode != MODE_NORMAL && mCheckedIdStates != null) {
            LongSparseArray<Integer> idStates = mCheckedIdStates;
            final int count = idStates.size();
            ids = new long[count];
            for (int i = 0; i < count; i++) {
                ids[i] = idStates.keyAt(i);
            }
        } else {
            ids = new long[0];
        }
        return ids;
    }

    public String[] getCheckedAddresses() {
        String[] addresses;
        // Uses the same key order as getCheckedIds, so the two arrays line up index for index.
        if (mMode != MODE_NORMAL && mCheckedIdStates != null) {
            LongSparseArray<Integer> idStates = mCheckedIdStates;
            final int count = idStates.size();
            addresses = new String[count];
            for (int i = 0; i < count; i++) {
                // Uses the position saved for the row, which swapCursor keeps current.
                addresses[i] = getSmsAddress(idStates.valueAt(i));
            }
        } else {
            addresses = new String[0];
        }
        return addresses;
    }

    /**
     * The listener is called on every call, so setCheckStateListener has to run before any check
     * is set.
     */
    public void setCheckState(int position, boolean checked, boolean refresh) {
        if (checked) {
            mCheckedIdStates.put(getItemId(position), position);
        } else {
            mCheckedIdStates.remove(getItemId(position));
        }
        mListener.checkStateChanged(mCheckedIdStates.size());
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setCheckStateListener(CheckStateListener listener) {
        mListener = listener;
    }

    public interface CheckStateListener {
        void checkStateChanged(int count);
    }
}
