/*
 * Lists contacts from PhoneNumberLoader's cursor and keeps track of at most one selected row.
 * mSelectedPosition starts at -1 for none. setItemCheckedState changes it, bindView reads it to
 * show the check mark, and getSelectedNumber reads it to return that row's numbers. getItem and
 * hasMultipleNumber split the numbers column on commas, so callers can tell when a contact has
 * several numbers to choose from.
 */
package com.meizu.easymode.easydialer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.easymode.easydialer.PhoneNumberLoader;
import com.meizu.easymode.easydialer.R;

/**
 * Reads PhoneNumberLoader's merged rows by index: the contact name and a comma-joined string of
 * numbers.
 */
public class PhoneNumberAdapter extends CursorAdapter {

    private int mSelectedPosition = -1;//默认不选中

    public PhoneNumberAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    /**
     * Moves the shared cursor and splits the numbers column; for example, "111,222" yields two
     * entries, and a value with no comma yields one.
     */
    @Override
    public String[] getItem(int position) {
        Cursor c = getCursor();
        c.moveToPosition(position);
        String number = c.getString(PhoneNumberLoader.EX_INDEX_NUMBERS);
        return number.split(",");
    }

    public String getItemContactsName(int position) {
        Cursor c = getCursor();
        c.moveToPosition(position);
        return c.getString(PhoneNumberLoader.EX_INDEX_DISPLAY_NAME);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.nameTv = (TextView) view.findViewById(R.id.dateTv);
        viewHolder.checkView = (ImageView) view.findViewById(R.id.checkView);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        int position = cursor.getPosition();
        String contactsName = cursor.getString(PhoneNumberLoader.EX_INDEX_DISPLAY_NAME);
        viewHolder.nameTv.setText(contactsName);
        if (mSelectedPosition == position) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the selection: picking the selected position again clears it to -1 and returns
     * false, while any other position replaces the previous choice and returns true. bindView
     * reads the field, so rows must be bound again before the marks change.
     */
    public boolean setItemCheckedState(int position) {
        boolean state;
        if (mSelectedPosition == position) {
            mSelectedPosition = -1;
            state = false;
        } else {
            mSelectedPosition =position;
            state = true;
        }
        return state;
    }

    /**
     * Returns the whole numbers column of the selected row, still comma-joined when the contact
     * has several numbers, or null when nothing is selected.
     */
    public String getSelectedNumber() {
        if (mSelectedPosition == -1) {
            return null;
        } else {
            Cursor c = getCursor();
            c.moveToPosition(mSelectedPosition);
            return c.getString(PhoneNumberLoader.EX_INDEX_NUMBERS);
        }
    }


    /**
     * 拨打电话是否有多个电话号码可选择
     */
    public boolean hasMultipleNumber(int position) {
        Cursor c = getCursor();
        c.moveToPosition(position);
        String number = c.getString(PhoneNumberLoader.EX_INDEX_NUMBERS);
        return number.split(",").length > 1;
    }

    private class ViewHolder {
        public TextView nameTv;
        private ImageView checkView;
    }
}
