/*
 * Shows one row per phone number from ConversionListLoader and lets the user check rows and delete
 * them. The loader's cursor goes into a ThreadsAdapter. Tapping a row opens MessageDetailActivity
 * or, in choice mode, toggles that row's check. setMode switches choice mode on or off: it swaps
 * the write-message header for the cancel and delete buttons and notifies the host through
 * ChoiceModeListener. A delete sends the checked addresses to SmsMmsSaveService and keeps the
 * progress dialog up until onSmsDeleteFinished or the next finished load closes it.
 */
package com.meizu.easymode.easymms;

import android.app.ListFragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.meizu.easymodecommon.data.ThreadData;

/**
 * A fragment that displays a list of message.
 */
public class ConversationListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener {
    /**
     * Loader id in this fragment's LoaderManager; onCreateLoader ignores the id and always builds
     * the same loader.
     */
    private static final int THREAD_LOAD_ID = 1;
    private ThreadsAdapter mThreadsAdapter;
    private ListView mThreadsListView;
    private Button mWriteSmsBtn, mCancelBtn, mDeleteBtn;
    /**
     * Held only until onCreate passes it to the adapter, so it must be set before onCreate.
     */
    private ThreadsAdapter.CheckStateListener mCheckStateListener;
    private ProgressDialog mProgressDialog;
    private ChoiceModeListener mChoiceModeListener;
    private DataChangedListener mDataChangedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cursor starts null; the real one arrives in onLoadFinished.
        mThreadsAdapter = new ThreadsAdapter(getActivity(), null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mThreadsAdapter.setCheckStateListener(mCheckStateListener);
        getLoaderManager().initLoader(THREAD_LOAD_ID, null, this);
        // The dialog shown here stays up until the first load finishes.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.show();
    }

    @Override
    public void onDestroy() {
        // The dialog is shown in the activity's window, so it is closed when the screen goes.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.thrads_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mThreadsListView = getListView();
        // The write-message button is a list header, so list positions are shifted by one while it
        // is attached.
        mWriteSmsBtn = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.write_sms_btn, mThreadsListView, false);
        mWriteSmsBtn.setOnClickListener(this);
        mThreadsListView.addHeaderView(mWriteSmsBtn);
        mCancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        mCancelBtn.setOnClickListener(this);
        // Cancel and delete stay hidden until setMode(true).
        mCancelBtn.setVisibility(View.GONE);
        mDeleteBtn = (Button) view.findViewById(R.id.deleteBtn);
        mDeleteBtn.setOnClickListener(this);
        mDeleteBtn.setVisibility(View.GONE);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isChoiceMode()) {
            // setMode(true) has removed the header, so position is already the adapter index here.
            mThreadsAdapter.setCheckState(position, !mThreadsAdapter.isItemChecked(position), true);
        } else {
            Intent i = new Intent(getActivity(), MessageDetailActivity.class);
            // Header rows come before the data, so the position is shifted back. With one header,
            // tapped position 3 is adapter item 2.
            ThreadData data = mThreadsAdapter.getItem(position - mThreadsListView.getHeaderViewsCount());
            i.putExtra(MessageDetailActivity.EXTRA_THREAD_DATA, data);
            startActivity(i);
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        ConversionListLoader loader = new ConversionListLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mDataChangedListener != null) {
            // A null cursor is reported as zero rows, which hides the host's right button.
            mDataChangedListener.onDataChanged(data != null ? data.getCount() : 0);
        }

        // changeCursor also closes the previous cursor.
        mThreadsAdapter.changeCursor(data);
        // The adapter is attached on the first load only; later loads just swap its cursor.
        if (getListAdapter() == null) {
            setListAdapter(mThreadsAdapter);
        }
        // Closes the dialog from onCreate, or the one shown during a delete if a reload finishes
        // first.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    public void setMode(boolean inChoice) {
        // Leaving choice mode resets the delete label and puts the header back; the count check
        // keeps it from being added twice.
        if (!inChoice) {
            setCheckedStatus(0);
            if (mThreadsListView.getHeaderViewsCount() == 0) {
                mThreadsListView.addHeaderView(mWriteSmsBtn);
            }
        } else {
            // Entering choice mode removes the header so tapped positions map straight to adapter
            // items.
            if (mThreadsListView.getHeaderViewsCount() != 0) {
                mThreadsListView.removeHeaderView(mWriteSmsBtn);
            }
        }
        mThreadsAdapter.setMode(inChoice);
        // The host is notified on every call, whatever the previous mode, so its icon follows the
        // argument.
        if (mChoiceModeListener != null) {
            mChoiceModeListener.onChoiceModeChanged(inChoice);
        }
        mCancelBtn.setVisibility(inChoice ? View.VISIBLE : View.GONE);
        mDeleteBtn.setVisibility(inChoice ? View.VISIBLE : View.GONE);
    }

    public boolean isChoiceMode() {
        return mThreadsAdapter.isChoiceMode();
    }

    public void selectAllOrNon() {
        mThreadsAdapter.selectAllOrNon();
    }

    public void setCheckStateListener(ThreadsAdapter.CheckStateListener checkStateListener) {
        mCheckStateListener = checkStateListener;
    }

    public void setCheckedStatus(int count) {
        // Zero disables delete and uses the plain string. Any other count uses the plural form and
        // passes count twice: once to pick the form and once as the format argument. For example,
        // 3 selects the form for 3 and inserts 3.
        if (count == 0) {
            mDeleteBtn.setEnabled(false);
            mDeleteBtn.setText(getResources().getString(R.string.delete, count));
        } else {
            mDeleteBtn.setEnabled(true);
            mDeleteBtn.setText(getResources().getQuantityString(R.plurals.delete, count, count));
        }
    }

    public void setChoiceModeListener(ChoiceModeListener choiceModeListener) {
        mChoiceModeListener = choiceModeListener;
    }

    public void setDataChangedListener(DataChangedListener dataChangedListener) {
        mDataChangedListener = dataChangedListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.writeSms) {
            Intent writeSmsIntent = new Intent(getActivity(), SmsMessagingEditActivity.class);
            startActivity(writeSmsIntent);
        } else if (id == R.id.cancelBtn) {
            if (isChoiceMode()) {
                setMode(false);
            }
        } else if (id == R.id.deleteBtn) {
            if (isChoiceMode()) {
                // The request carries the checked addresses, this activity's class and
                // ACTION_DELETE_SMS. The activity's onNewIntent treats that action as the end of
                // the delete and calls onSmsDeleteFinished.
                Intent deleteCheckedMess = SmsMmsSaveService.createDeleteSmsIntent(getActivity(),
                        mThreadsAdapter.getCheckedAddresses(), getActivity().getClass(), ConversationListActivity.ACTION_DELETE_SMS);
                getActivity().startService(deleteCheckedMess);
                // The dialog stays up until onSmsDeleteFinished or the next onLoadFinished.
                mProgressDialog.show();
            }
        }
    }

    public void onSmsDeleteFinished() {
        // Leaving choice mode also clears the checked count and restores the header.
        setMode(false);
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Listen for the changed of data.
     */
    public interface DataChangedListener {
        void onDataChanged(int dataCount);
    }

    /**
     * Listen for the changed of choice mode.
     */
    public interface ChoiceModeListener {
        void onChoiceModeChanged(boolean change);
    }
}
