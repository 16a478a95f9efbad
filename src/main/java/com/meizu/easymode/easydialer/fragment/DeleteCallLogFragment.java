/*
 * Shows a list of call-log records handed in through the fragment arguments, lets the user check
 * some or all of them, and deletes the checked ones by starting ContactsTaskService. onCreateView
 * builds the views, turns the argument arrays into a list of RecordsItemInfo, and sets up the
 * action bar. That list is shared state: its isCheck flags are read and written by the adapter,
 * the row click listener, the select-all title button and the delete action. Deleting asks for
 * confirmation in a dialog, sends an intent to the service, and then removes the checked entries
 * from the local list.
 */
package com.meizu.easymode.easydialer.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.service.ContactsTaskService;
import com.meizu.easymodecommon.BlurUtility;

import java.io.Serializable;
import java.util.ArrayList;

public class DeleteCallLogFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DeleteRecordsFragment";
    private static final boolean DEBUG = true;
    public static final String CALLS_INFO_LIST = "calls info list";
    /**
     * Argument keys read by initDate: the strings shown in each row, the matching record ids, and
     * how many entries to read from both arrays.
     */
    public static final String CALLS_INFO_LIST_CALLDATAS = "calls datas";
    public static final String CALLS_INFO_LIST_CALLSID = "calls ids";
    public static final String CLAAS_INTO_NUM = "calls num";
    private ListView recordsListView;
    private Button cancelBtn;
    private Button deleteBtn;
    private Button titleRightBtn;
    private DeleteRecordsAdapter adapter;
    /**
     * Each entry's isCheck flag decides whether the row is selected; the adapter draws its
     * checkboxes from this list.
     */
    private ArrayList<RecordsItemInfo> recordsItemInfoList;
    /**
     * Set by the select-all title button. It is cleared by a row click or after a confirmed
     * delete, and it decides the title button's text.
     */
    private boolean isSelectAll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initDate and initActionBar, because both use recordsListView.
        View view = inflater.inflate(R.layout.fragment_delete_call_log, container, false);
        initView(view);
        initDate();
        initActionBar();
        return view;
    }

    private void initDate() {
        Bundle bundle = getArguments();
        // Without arguments, neither the list nor the adapter is created and the ListView stays
        // empty.
        if (bundle != null) {
            recordsItemInfoList = new ArrayList<>();
            int num = bundle.getInt(CLAAS_INTO_NUM);
            long[] ids = bundle.getLongArray(CALLS_INFO_LIST_CALLSID);
            String[] contactsDatas = bundle.getStringArray(CALLS_INFO_LIST_CALLDATAS);
            // Both arrays are indexed in step up to num. For example, num = 3 pairs
            // contactsDatas[0..2] with ids[0..2], so each array needs at least num entries.
            for (int i = 0; i < num; i++) {
                RecordsItemInfo info = new RecordsItemInfo();
                info.setCheck(false);
                info.setContactsDate(contactsDatas[i]);
                info.setRecordsId(ids[i]);
                recordsItemInfoList.add(info);
            }
            adapter = new DeleteRecordsAdapter();
            recordsListView.setAdapter(adapter);
            recordsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The holder was stored as the row's tag in getView.
                    DeleteRecordsAdapter.ViewHolder holder = (DeleteRecordsAdapter.ViewHolder) view.getTag();
                    if (isSelectAll) {
                        isSelectAll = false;
                    }
                    // The model flag and the visible checkbox are toggled together. The checkbox
                    // change then fires the listener set in getView, which refreshes the delete
                    // button count and the title button text.
                    recordsItemInfoList.get(position).setCheck(!recordsItemInfoList.get(position).isCheck());
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            });
            if (DEBUG) {
                for (RecordsItemInfo info : recordsItemInfoList) {
                    Log.i(TAG, "date:" + info.contactsDate + ",  check:" + info.isCheck);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: " + hidden);
        // Action bar setup is repeated each time the fragment is shown again, so the custom view
        // and the titleRightBtn reference are rebuilt.
        if (!hidden) {
            initActionBar();
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initActionBar() {
        Log.i(TAG, "initActionBar");
        getActivity().getActionBar().show();
        BlurUtility.setViewPaddingForBlur(recordsListView, getActivity());
        BlurUtility.setDefaultActionBarBackgroundBlur(getActivity().getActionBar(), getActivity());
        BlurUtility.setStatusBarDarkIcon(getActivity(), true);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setTitle(R.string.call_log_title);
        getActivity().getActionBar().setCustomView(R.layout.actionbar_dialer);
        // The button is looked up in the custom view that was just set, and its clicks go to this
        // fragment's onClick.
        titleRightBtn = (Button)getActivity().getActionBar().getCustomView().findViewById(R.id.titleRightBtn);
        titleRightBtn.setBackgroundResource(R.drawable.ic_action_right_btn_green_bg);
        titleRightBtn.setTextColor(getResources().getColorStateList(R.drawable.ic_action_right_btn_green_text_color));
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setOnClickListener(this);
        updateRightBtnIcon();
    }

    private void initView(View view) {
        recordsListView = (ListView) view.findViewById(R.id.recordsListView);
        cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        deleteBtn = (Button) view.findViewById(R.id.deleteBtn);
        cancelBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, and it picks the action by view id.
        int id = v.getId();
        if (id == R.id.titleRightBtn) {
            titleRightBtnAction();
        } else if (id == R.id.cancelBtn) {
            cancelBtnAction();
        } else if (id == R.id.deleteBtn) {
            deleteBtnAction();
        }
    }

    private void updateRightBtnIcon() {
        if (isSelectAll) {
            titleRightBtn.setText(getString(R.string.action_bar_btn_text_cancel_select_all));
        } else {
            titleRightBtn.setText(getString(R.string.action_bar_btn_text_select_all));
        }
    }

    private void deleteBtnAction() {
        // The ids are kept as strings because they are passed to the service with
        // putStringArrayListExtra.
        final ArrayList<String> deleteRecordsIdList = new ArrayList<>();
        for (RecordsItemInfo info : recordsItemInfoList) {
            if (info.isCheck) {
                deleteRecordsIdList.add(String.valueOf(info.getRecordsId()));
            }
        }
        // If no row is checked, no dialog is shown and nothing is deleted.
        if (deleteRecordsIdList.size() != 0) {
            // The checked count fills the format argument, so two checked rows put 2 into the
            // message.
            String message = String.format(getString(R.string.delete_call_log_dialog_message_text), deleteRecordsIdList.size());
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.dialog);
            AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
            builder.setMessage(message)
                    .setPositiveButton(getString(R.string.delete_call_log_dialog_confirm_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When every record is going away, the fragment leaves the back stack
                            // first. The service is still started, and startDeleteService still
                            // empties the local list.
                            if (isSelectAll || deleteRecordsIdList.size() == recordsItemInfoList.size()) {
                                FragmentManager fragmentManager= getFragmentManager();
                                fragmentManager.popBackStack();
                            }
                            startDeleteService(deleteRecordsIdList);
                            isSelectAll = false;
                            updateRightBtnIcon();
                            dialog.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.delete_call_log_cancel_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    private void startDeleteService(ArrayList<String> deleteRecordsIdList) {
        final Intent intent = new Intent(getActivity(), ContactsTaskService.class);
        // Selecting every listed record sends ACTION_DELETE_ALL_CALLLOG without ids, and the local
        // list is simply emptied.
        if (deleteRecordsIdList.size() == recordsItemInfoList.size()) {
            intent.putExtra("action", ContactsTaskService.ACTION_DELETE_ALL_CALLLOG);
            getActivity().startService(intent);
            recordsItemInfoList.clear();
            adapter.notifyDataSetChanged();
            setDeleteBtnText();
        } else {
            intent.putExtra("action", ContactsTaskService.ACTION_DELETE_CALLLOG);
            intent.putStringArrayListExtra("deleteRecordsIdList", deleteRecordsIdList);
            getActivity().startService(intent);
            // The loop walks backwards so that removing an index does not shift entries not yet
            // visited. For [a, b checked, c checked], index 2 is removed, then index 1, leaving
            // [a].
            for (int i = recordsItemInfoList.size() - 1; i >= 0; i--) {
                if (recordsItemInfoList.get(i).isCheck()) {
                    recordsItemInfoList.remove(i);
                }
            }
            // This refreshes the rows, and setDeleteBtnText then recounts the checked entries that
            // remain, which is 0 after a delete.
            adapter.notifyDataSetChanged();
            setDeleteBtnText();
        }
    }

    private void titleRightBtnAction() {
        // Every entry is set to the opposite of the current flag before the flag flips, so one
        // press checks all rows and the next press unchecks them all.
        for (RecordsItemInfo info : recordsItemInfoList) {
            info.setCheck(!isSelectAll);
        }
        isSelectAll = !isSelectAll;
        updateRightBtnIcon();
        // Rebinding the rows sets each checkbox, and the change listeners update the delete button
        // count.
        adapter.notifyDataSetChanged();
    }

    private void cancelBtnAction() {
        FragmentManager fragmentManager= getFragmentManager();
        fragmentManager.popBackStack();
    }

    /**
     * The delete label gets the checked count appended: 3 checked rows give the label followed by
     * " 3", and 0 gives the bare label.
     */
    private void setDeleteBtnText() {
        int count = 0;
        for (RecordsItemInfo info : recordsItemInfoList) {
            if (info.isCheck) {
                count++;
            }
        }
        if (count != 0) {
            deleteBtn.setText(getString(R.string.delete_call_log_delete_text) + " " + count);
        } else {
            deleteBtn.setText(getString(R.string.delete_call_log_delete_text));
        }
    }

    private class DeleteRecordsAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public DeleteRecordsAdapter() {
            this.mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // The adapter reads the fragment's list directly, so any change to that list needs
            // notifyDataSetChanged to show on screen.
            return recordsItemInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordsItemInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, which is not the call record id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled row views reuse the holder saved in their tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.item_delete_call_log, null);
                holder = new ViewHolder();
                holder.dateTv = (TextView)convertView.findViewById(R.id.dateTv);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.dateTv.setText(recordsItemInfoList.get(position).getContactsDate());
            // setChecked runs before the new listener is attached. A state change here fires the
            // listener left from the row's previous binding, and that listener does the same
            // refresh.
            holder.checkBox.setChecked(recordsItemInfoList.get(position).isCheck);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setDeleteBtnText();
                    updateRightBtnIcon();
                }
            });
            return convertView;
        }

        protected class ViewHolder {
            public TextView dateTv;
            public CheckBox checkBox;
        }
    }

    /**
     * Holds one row's state: the text to display, whether it is checked, and the call record id
     * sent to the service.
     */
    public class RecordsItemInfo implements Serializable {
        private String contactsDate;
        /**
         * This is a boxed Boolean, and initDate sets it to false for every entry. Checks such as
         * if (info.isCheck) unbox it and would throw on null.
         */
        private Boolean isCheck;
        private Long recordsId;

        public String getContactsDate() {
            return contactsDate;
        }

        public void setContactsDate(String contactsDate) {
            this.contactsDate = contactsDate;
        }

        public Boolean isCheck() {
            return isCheck;
        }

        public void setCheck(Boolean check) {
            isCheck = check;
        }

        public Long getRecordsId() {
            return recordsId;
        }

        public void setRecordsId(Long recordsId) {
            this.recordsId = recordsId;
        }
    }
}
