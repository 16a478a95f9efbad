/*
 * Binds contact cursor rows to list items that show the display name and, in selection mode, a
 * check mark on one chosen contact. newView inflates the row and caches its views. bindView fills
 * the name and decides the check mark from the SelectedInfo given through setSelectedInfo. getItem
 * turns a row back into a ContactsInfo that holds only the name and id.
 */
package com.meizu.easymode.easydialer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.easymode.easydialer.Model.ContactsInfo;
import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.fragment.ContactsFragment;

public class ContactsAdapter extends CursorAdapter {
    private static final String TAG = "ContactsAdapter";
    private static final boolean DEBUG = false;
    private boolean isShowCheck;

    private ContactsFragment.SelectedInfo selectedInfo;

    /**
     * Leaves isShowCheck false, so bindView always hides the check marks.
     */
    public ContactsAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    public ContactsAdapter(Context context, Cursor c, int flags, boolean showCheck) {
        super(context, c, flags);
        this.isShowCheck = showCheck;
    }


    /**
     * Returns null when no cursor is set or it is closed; otherwise it moves the shared cursor to
     * position and reads DISPLAY_NAME and _ID. The view id fields of the result stay null.
     */
    @Override
    public ContactsInfo getItem(int position) {
        ContactsInfo contactsInfo = null;
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
            String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
            long id = cursor.getLong(cursor.getColumnIndex(Contacts._ID));
            contactsInfo = new ContactsInfo();
            contactsInfo.setContactsName(name);
            contactsInfo.setContactsId(id);
        }
        return contactsInfo;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contacts, parent,
                false);
        view.setEnabled(true);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.nameTv = (TextView) view.findViewById(R.id.dateTv);
        viewHolder.checkView = (ImageView) view.findViewById(R.id.checkView);
        view.setTag(viewHolder);
        return view;
    }

    public void setSelectedInfo(
            ContactsFragment.SelectedInfo info) {
        this.selectedInfo = info;
    }



    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        String contactsName = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
        long contactsId = cursor.getLong(cursor.getColumnIndex(Contacts._ID));
        // A null or empty name is replaced by a placeholder string, so the name text is never
        // blank.
        if (contactsName == null || contactsName.length() == 0) {
            contactsName = context.getString(R.string.contacts_no_name);
        }

        viewHolder.nameTv.setText(contactsName);

        // When isShowCheck is true, selectedInfo and its contact id must be non-null before
        // binding, since both are dereferenced here. The mark shows only when this row's id equals
        // the selected id and isCheck is true.
        if (isShowCheck) {
            if(contactsId == selectedInfo.getContactsId().longValue() && selectedInfo.isCheck()) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {
        public TextView nameTv;
        private ImageView checkView;
    }
}
