/*
 * Shows the call history in a list and lets the user open one entry's details or move to a screen
 * for deleting entries. The cursor comes from ContactsLoader through the LoaderManager, and each
 * delivered cursor gets a new CallLogAdapter. The action bar is rebuilt when the view is created
 * and again each time the fragment is shown after being hidden. initView must run before
 * initActionBar, because the blur padding uses the list view. initActionBar must run before the
 * loader starts, because onLoadFinished sets the visibility of the title button.
 */
package com.meizu.easymode.easydialer.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.adapter.CallLogAdapter;
import com.meizu.easymode.easydialer.util.NumberUtil;
import com.meizu.easymodecommon.BlurUtility;

import java.util.ArrayList;

public class CallLogFragment extends Fragment implements View.OnClickListener,LoaderManager.LoaderCallbacks<Cursor>{
    private static final String TAG = "RecordsFragment";
    private static final boolean DEBUG = true;
	/**
	 * Mode values for state, which is only given its initial value in this class.
	 */
	public static final int STATE_RECORDS = 1;
    public static final int STATE_DELETE_RECORDS = 2;
    private ListView recordsListView;
    private int state = STATE_RECORDS;
    private Button titleRightBtn;
    private CallLogAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_call_log, container, false);
		initView(view);

        initActionBar();

        // restartLoader drops any earlier loader with id 0, so each new view runs a fresh call log
        // query instead of reusing an old cursor.
        getLoaderManager().restartLoader(0,null,this);
		return view;
	}

	private void initView(View view) {
        recordsListView = (ListView) view.findViewById(R.id.recordsListView);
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

        // The custom action bar view is shared with other screens, so every setting and the click
        // listener are applied again here rather than once.
        getActivity().getActionBar().show();
        BlurUtility.setViewPaddingForBlur(recordsListView, getActivity());
        BlurUtility.setDefaultActionBarBackgroundBlur(getActivity().getActionBar(), getActivity());
        BlurUtility.setStatusBarDarkIcon(getActivity(), true);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setCustomView(R.layout.actionbar_dialer);
        titleRightBtn = (Button) getActivity().getActionBar().getCustomView().findViewById(R.id.titleRightBtn);
        titleRightBtn.setBackgroundResource(R.drawable.ic_action_right_btn_orange_bg);
        titleRightBtn.setText(getString(R.string.action_bar_btn_text_delete));
        titleRightBtn.setTextColor(getResources().getColorStateList(R.drawable.ic_action_right_btn_orange_text_color));
        titleRightBtn.setOnClickListener(this);

        getActivity().getActionBar().setTitle(R.string.call_log_title);
        // Before the first load there is no adapter; onLoadFinished then sets the button
        // visibility itself.
        if(adapter != null) {
            int count = adapter.getCursor().getCount();
            if(count >0 )  titleRightBtn.setVisibility(View.VISIBLE);
            else titleRightBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.titleRightBtn:
                titleRightBtnAction();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one label per call log row and passes the ids and labels to a new
     * DeleteCallLogFragment, which is pushed onto the back stack.
     */
    private void titleRightBtnAction() {
        DeleteCallLogFragment fragment = new DeleteCallLogFragment();
        ArrayList<DeleteCallLogFragment.RecordsItemInfo> recordsItemInfos;

        // Before the first load finishes there is no adapter and nothing to delete.
        if(adapter == null) return;
        Cursor cursor = adapter.getCursor();
        if(cursor.getCount() == 0) return;

        recordsItemInfos = new ArrayList<DeleteCallLogFragment.RecordsItemInfo>();
        // The cursor is shared with the adapter, so its position is saved here and restored after
        // the walk.
        int pos = cursor.getPosition();
        cursor.moveToFirst();
        // A do-while is enough here, because the row count is known to be above zero and
        // moveToFirst lands on row 0.
        do {
            // RecordsItemInfo is an inner class, so it needs an instance of the fragment; this
            // uses the same instance that later gets the arguments.
            DeleteCallLogFragment.RecordsItemInfo info = fragment.new RecordsItemInfo();
            String name= cursor.getString(cursor.getColumnIndex("display_name"));
            Long recordsId = cursor.getLong(cursor.getColumnIndex("_id"));
            String number = cursor.getString(cursor.getColumnIndex("number"));

            // Label priority: an unknown number gets the fixed string, then the contact name, then
            // the raw number. For example, number "10086" with a null name is labelled "10086".
            if(NumberUtil.isUnknownNumber(number)) {
                info.setContactsDate(getString(R.string.call_log_unknown_number));
            }
            else if (name != null) {
                info.setContactsDate(name);
            }
            else {
                info.setContactsDate(number);
            }
            info.setRecordsId(recordsId);
            info.setCheck(false);

            recordsItemInfos.add(info);
            if(DEBUG) Log.i(TAG, "name:" + name + ", num:" + number);

        }while(cursor.moveToNext() == true);
        cursor.moveToPosition(pos);

        if(DEBUG) Log.i(TAG, "recordsItemInfos.size:" + recordsItemInfos.size());
        Bundle bundle = new Bundle();

        // Two parallel arrays: index i of ids and of contactsNames describe the same row. With 3
        // rows both have length 3, and "calls num" is 3.
        long ids[] = new long[recordsItemInfos.size()];
        String contactsNames[] = new String[recordsItemInfos.size()];

        int i=0;
        for(DeleteCallLogFragment.RecordsItemInfo infoTemp : recordsItemInfos) {
            ids[i] = infoTemp.getRecordsId();
            contactsNames[i] = infoTemp.getContactsDate();
            i++;
        }
        // These key strings, spaces included, are what the receiving fragment must use to read its
        // arguments.
        bundle.putLongArray("calls ids", ids);
        bundle.putStringArray("calls datas",contactsNames);
        bundle.putInt("calls num",recordsItemInfos.size());
        FragmentManager fm = getActivity().getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment.setArguments(bundle);
        // The fragment is hidden rather than replaced, so it stays alive. Popping the back stack
        // shows it again, and onHiddenChanged then rebuilds the action bar.
        transaction.hide(this);
        transaction.add(R.id.content,fragment);transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        ContactsLoader loader = new ContactsLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // This runs on every delivery, including reloads forced by the loader. Each time it builds
        // a new adapter and a new click listener on the current cursor.
        int count = data.getCount();
        if(DEBUG) Log.d(TAG, "onLoadFinished count:" + count);

        if(count == 0) titleRightBtn.setVisibility(View.GONE);
        else titleRightBtn.setVisibility(View.VISIBLE);

        adapter = new CallLogAdapter(getActivity(), data, 0);
        recordsListView.setAdapter(adapter);
        recordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CallLogAdapter.CallLogInfo info = adapter.getItem(position);
                Bundle bundle = new Bundle();
                // a number without a contact, or a known contact
                if(info.contactsId == 0) {
                    bundle.putInt("flag", DetailsFragment.FLAG_STRANGE);
                    bundle.putString("num",info.number);
                }
                else {
                    bundle.putInt("flag", DetailsFragment.FLAG_CONTACTS);
                    bundle.putLong("id",info.contactsId);
                }

                FragmentManager fm = getActivity().getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                DetailsFragment fragment = new DetailsFragment();
                fragment.setArguments(bundle);
                transaction.hide(CallLogFragment.this);
                transaction.add(R.id.content,fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
