/*
 * Lists all contacts from the contacts provider, sorted by their primary sort key, in one of two
 * modes chosen by the "flag" argument. In show mode, tapping a row opens DetailsFragment and the
 * title button opens HandleContactsFragment to create a contact. In choose mode, a single
 * selection is kept in SelectedInfo and shared with the adapter. The add button then broadcasts
 * the chosen contact id together with the viewId argument and finishes the activity. initView must
 * run before initData, which sets the visibility of bottomLayout, and initData must run before
 * initActionBar, which picks the title from flag.
 */
package com.meizu.easymode.easydialer.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meizu.easymode.easydialer.Model.ContactsInfo;
import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.adapter.ContactsAdapter;
import com.meizu.easymodecommon.BlurUtility;

public class ContactsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener{
    private static final String TAG = "ContactsFragment";
    private static final boolean DEBUG = true;

    /**
     * Values read from the FLAG argument. KEY_VIEW_ID holds an id that is only passed back in the
     * broadcast.
     */
    public static final int FLAG_SHOW_CONTACTS = 2;
    public static final int FLAG_CHOOSE_CONTACTS = 1;
    public static final String FLAG = "flag";
    public static final String KEY_VIEW_ID = "viewId";

    private ListView contactsListview;
    private Button titleRightBtn;
    private LinearLayout bottomLayout;
    private Button cancelBtn,addBtn;
    private int flag = FLAG_SHOW_CONTACTS;
    private int viewId;
    private ContactsAdapter adapter;
    /**
     * A single instance is kept for the fragment's lifetime and handed to each new adapter, so the
     * selection survives a reload.
     */
    private SelectedInfo selectedInfo = new SelectedInfo();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(DEBUG) Log.i(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        initView(view);
        initData();
        initActionBar();

        // initLoader reuses an existing loader with id 0 if one exists and delivers its last
        // cursor, instead of querying again.
        getLoaderManager().initLoader(0, null, this);

        return view;
    }

    private void initData() {
        // With no arguments, flag stays FLAG_SHOW_CONTACTS and bottomLayout keeps the visibility
        // given by its layout.
        Bundle bundle = getArguments();
        if(bundle != null) {
            // getInt returns 0 when the key is missing, and the next branch handles that. A value
            // other than 0 or 1 is kept as given and leaves bottomLayout untouched.
            flag = bundle.getInt(FLAG);
            if(DEBUG) Log.i(TAG, "flag:" + flag);

            // no flag given: show the contacts list
            if(flag == 0) {
                flag = FLAG_SHOW_CONTACTS;
                bottomLayout.setVisibility(View.GONE);
            }
            else  if(flag == FLAG_CHOOSE_CONTACTS) {
                bottomLayout.setVisibility(View.VISIBLE);
                viewId = bundle.getInt(KEY_VIEW_ID);
            }
        }

    }

    private void initView(View view) {
        contactsListview = (ListView) view.findViewById(R.id.contactsListview);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
        cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        addBtn = (Button) view.findViewById(R.id.addBtn);
        cancelBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(DEBUG) Log.d(TAG, "onHiddenChanged: " + hidden);

        if(!hidden) {
            initActionBar();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initActionBar() {
        if(DEBUG) Log.i(TAG, "initActionBar");

        getActivity().getActionBar().show();
        BlurUtility.setViewPaddingForBlur(contactsListview, getActivity());
        BlurUtility.setDefaultActionBarBackgroundBlur(getActivity().getActionBar(), getActivity());
        BlurUtility.setStatusBarDarkIcon(getActivity(), true);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setCustomView(R.layout.actionbar_dialer);
        titleRightBtn = (Button) getActivity().getActionBar().getCustomView().findViewById(R.id.titleRightBtn);
        titleRightBtn.setBackgroundResource(R.drawable.ic_action_right_btn_green_bg);
        titleRightBtn.setText(getString(R.string.action_bar_btn_text_new));
        titleRightBtn.setTextColor(getResources().getColorStateList(R.drawable.ic_action_right_btn_green_text_color));
        titleRightBtn.setOnClickListener(this);
        // A flag that is neither mode leaves both the title and the button visibility as they
        // were.
        if(flag == FLAG_SHOW_CONTACTS) {
            getActivity().getActionBar().setTitle(R.string.contacts_title);
            titleRightBtn.setVisibility(View.VISIBLE);
        }
        else if(flag == FLAG_CHOOSE_CONTACTS) {
            getActivity().getActionBar().setTitle(R.string.contacts_choose_title);
            titleRightBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if(DEBUG) Log.i(TAG, "onCreateLoader");

        Uri baseUri = ContactsContract.Contacts.CONTENT_URI;
        // Only the id and the primary display name are queried. Without a selection, every contact
        // row is returned.
        String[] projection = new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY};
        String sortOrder = ContactsContract.Contacts.SORT_KEY_PRIMARY;
        CursorLoader loader = new CursorLoader(this.getActivity(),baseUri,projection,null,null,sortOrder);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int count = data.getCount();
        if(DEBUG) Log.i(TAG, "count =  " + count);


        // In choose mode the adapter is given the shared SelectedInfo so it can draw the check
        // state. Show mode passes false and no selection.
        if(flag == FLAG_CHOOSE_CONTACTS) {
            adapter = new ContactsAdapter(ContactsFragment.this.getActivity(),data,0,true);
            adapter.setSelectedInfo(selectedInfo);
        }
        else {
            adapter = new ContactsAdapter(ContactsFragment.this.getActivity(),data,0,false);
        }
        contactsListview.setAdapter(adapter);

        contactsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactsInfo contactsInfo = adapter.getItem(position);
                if(flag == FLAG_SHOW_CONTACTS) {
                    if(DEBUG) Log.i(TAG, "name:" + contactsInfo.getContactsName());
                    Bundle bundle = new Bundle();
                    // id is the row id the adapter reports for this position. FLAG_CONTACTS opens
                    // details for a known contact, as in CallLogFragment.
                    bundle.putLong("id", id);
                    bundle.putInt("flag", DetailsFragment.FLAG_CONTACTS);
                    FragmentManager fm = getActivity().getFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    DetailsFragment fragment = new DetailsFragment();
                    fragment.setArguments(bundle);
                    transaction.hide(ContactsFragment.this);
                    transaction.add(com.meizu.easymode.easydialer.R.id.content, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                else if(flag == FLAG_CHOOSE_CONTACTS) {
                    // In this mode a tap only updates the selection; nothing happens until the add
                    // button is pressed.
                    saveSelectedInfo(id, contactsInfo.getContactsName());
                }
            }
        });

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.titleRightBtn:
                titleRightBtnAction();
                break;
            case R.id.cancelBtn:
                cancelBtnAction();
                break;
            case R.id.addBtn:
                addBtnAction();
                break;
        }
    }

    private void cancelBtnAction() {
        // Cancel closes the whole activity rather than popping back to an earlier fragment.
        getActivity().finish();
    }

    private void addBtnAction() {
        // The add button acts only in choose mode and only while a contact is checked; otherwise a
        // tap does nothing.
        if(flag == FLAG_CHOOSE_CONTACTS) {
            SelectedInfo selectedInfo = getSelectedInfo();
            if(selectedInfo.isCheck() == true) {
                Intent intent = new Intent("com.meizu.flyme.easylauncher.CONTACTS_WIDGET");
                intent.putExtra("flag", "select");
                intent.putExtra("viewId", viewId);
                intent.putExtra("contactsId", selectedInfo.getContactsId());
                // The broadcast carries "select" under the flag extra, the viewId from the
                // arguments and the chosen contact id. The activity finishes right after sending
                // it.
                getActivity().sendBroadcast(intent);
                getActivity().finish();

            }
        }
    }

    private void titleRightBtnAction() {
        Bundle bundle = new Bundle();
        // FLAG_CRATE is passed under the FLAG key to ask HandleContactsFragment for its create
        // mode.
        bundle.putInt(FLAG, HandleContactsFragment.FLAG_CRATE);
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        HandleContactsFragment fragment = new HandleContactsFragment();
        fragment.setArguments(bundle);
        transaction.hide(this);
        transaction.add(com.meizu.easymode.easydialer.R.id.content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * Current single selection in choose mode. contactsId starts at -1, which matches no contact
     * id, so the first tap on any row checks it.
     */
    public class SelectedInfo {
        private Long contactsId = -1L;
        private boolean isCheck = false;
        private String contactsName;

        public boolean isCheck() {
            return isCheck;
        }
        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
        public Long getContactsId() {
            return contactsId;
        }
        public void setContactsId(Long contactsId) {
            this.contactsId = contactsId;
        }
        public String getContactsName() {
            return contactsName;
        }
        public void setContactsName(String contactsName) {
            this.contactsName = contactsName;
        }
    }

    /**
     * Example: tapping id 5 first gives 5 unequal to -1, so it is checked. Tapping 5 again flips
     * it to unchecked. Tapping 7 then checks it and stores 7.
     */
    private void saveSelectedInfo(Long contactsId, String contactsName) {
        // selecting another contact checks it, tapping the same one toggles it
        if(contactsId == null || !contactsId.equals(selectedInfo.getContactsId())) {
            selectedInfo.setCheck(true);
        }
        else selectedInfo.setCheck(selectedInfo.isCheck() ? false : true);

        selectedInfo.setContactsId(contactsId);
        selectedInfo.setContactsName(contactsName);
        // Redraws the rows so the check marks follow the new selection.
        adapter.notifyDataSetChanged();
    }
    public SelectedInfo getSelectedInfo() {
        return selectedInfo;
    }

}
