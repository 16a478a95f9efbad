/*
 * Shows a contact list for picking one phone number and returns the pick as the hosting activity's
 * result. A loader started in onStart fills a PhoneNumberAdapter, which is created on the first
 * load and given each later cursor. Tapping a contact with several numbers opens
 * NumberListActivity for a result, and that result is passed straight through as this activity's
 * result; tapping any other contact toggles its checked state and enables or disables the add
 * button. The add button returns the adapter's selected number under the "number" extra, while
 * cancel finishes without calling setResult.
 */
package com.meizu.easymode.easydialer.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.meizu.easymode.easydialer.NumberListActivity;
import com.meizu.easymode.easydialer.PhoneNumberLoader;
import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.adapter.PhoneNumberAdapter;
import com.meizu.easymodecommon.BlurUtility;

/**
 * The Fragment for showing contacts
 *
 */
public class PhoneNumberPickFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private Button mTitleRightBtn;
    private ListView mContactsListview;
    private PhoneNumberAdapter mAdapter;
    private Button mCancelBtn;
    private Button mAddBtn;
    private View mBottomContainer;
    /**
     * Identifies the NumberListActivity request, so that onActivityResult ignores results for any
     * other request.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        // initView must come first, because initActionBar reads mContactsListview to pad it for
        // the blurred action bar.
        initView(view);
        initActionBar();
        return view;
    }

    private void initView(View view) {
        mContactsListview = (ListView) view.findViewById(R.id.contactsListview);
        mBottomContainer = view.findViewById(R.id.bottomLayout);
        mBottomContainer.setVisibility(View.VISIBLE);
        mCancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        mAddBtn = (Button) view.findViewById(R.id.addBtn);
        mCancelBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mContactsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A contact with several numbers is picked on a separate screen, which gets the
                // row's getItem value as "numbers" and the contact name as its title.
                if (mAdapter.hasMultipleNumber(position)) {
                    Intent intent = new Intent(getActivity(),NumberListActivity.class);
                    intent.putExtra("numbers", mAdapter.getItem(position));
                    intent.putExtra(Intent.EXTRA_TITLE,mAdapter.getItemContactsName(position));
                    // Started from the fragment rather than the activity, so the result comes back
                    // to this fragment's onActivityResult.
                    PhoneNumberPickFragment.this.startActivityForResult(intent, REQUEST_CODE);
                } else {
                    // The value returned by the toggle, kept as hasChecked, enables or disables
                    // the add button, and the list is then redrawn to show the new state.
                    boolean hasChecked = mAdapter.setItemCheckedState(position);
                    mAddBtn.setEnabled(hasChecked);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses loader id 0; on later onStart calls, initLoader reuses the existing loader instead
        // of starting a new one.
        getLoaderManager().initLoader(0,null,this);
    }

    private void initActionBar() {
        getActivity().getActionBar().show();
        BlurUtility.setViewPaddingForBlur(mContactsListview, getActivity());
        BlurUtility.setDefaultActionBarBackgroundBlur(getActivity().getActionBar(), getActivity());
        BlurUtility.setStatusBarDarkIcon(getActivity(), true);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setCustomView(R.layout.actionbar_dialer);
        // Only the right button of the custom title view is looked up, and it is hidden.
        mTitleRightBtn = (Button) getActivity().getActionBar().getCustomView().findViewById(R.id.titleRightBtn);
        mTitleRightBtn.setVisibility(View.GONE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new PhoneNumberLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter is built on the first finished load; later loads swap in the new cursor with
        // changeCursor, which closes the old one.
        if (mAdapter == null) {
            mAdapter = new PhoneNumberAdapter(getActivity(), data, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            mContactsListview.setAdapter(mAdapter);
        } else {
            mAdapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE is forwarded; if the number list is cancelled, this
        // picker stays open.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE == requestCode) {
            // The intent returned by NumberListActivity is handed on unchanged as this activity's
            // result.
            getActivity().setResult(Activity.RESULT_OK,data);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addBtn) {
            Intent intent = new Intent();
            intent.putExtra("number", mAdapter.getSelectedNumber());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (id == R.id.cancelBtn) {
            getActivity().finish();
        }
    }
}
