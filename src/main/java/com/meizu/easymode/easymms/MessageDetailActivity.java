/*
 * Shows every SMS for one thread's address, oldest first, and offers call, reply and back actions.
 * The address and label come from the ThreadData extra. onCreate and each onLoadFinished ask
 * SmsMmsSaveService to update that address's read status and cancel the incoming-message
 * notification. onCreateLoader matches the address both in E.164 form and without its country
 * code. Each finished load also refreshes the action-bar label from contacts on a background task.
 * The adapter's speech is stopped on pause or loss of focus and shut down on destroy.
 */
package com.meizu.easymode.easymms;

import android.app.LoaderManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.easymodecommon.BlurUtility;
import com.meizu.easymodecommon.EMPhoneNumberUtils;
import com.meizu.easymodecommon.data.ThreadData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * An activity that displays a list of a sms detail.
 */
public class MessageDetailActivity extends SmsActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    private ListView mListView;
    private ThreadData mThreadData;
    private SmsDetailAdapter mSmsDetailAdapter;
    private Button mSendBtn;
    /**
     * Starts empty, so a null address leaves the size at 0 and hides the call button.
     */
    private List<String> mAddressList = new ArrayList<String>();
    public static final int LOADER_SMS_ID = 1;

    public static final String ACTION_SMS_READ_STATUS_UPDATED = "action_sms_status_updated";
    public static final String EXTRA_THREAD_DATA = "extra_thread_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rest of the activity reads the address and label from this object.
        mThreadData = getIntent().getParcelableExtra(EXTRA_THREAD_DATA);
        // Requests the read-status update as soon as the screen opens; this activity's class and
        // action name go to the service along with the address.
        Intent intent = SmsMmsSaveService.createUpdateSmsReadStatusIntent(this, mThreadData.address,
                getClass(), ACTION_SMS_READ_STATUS_UPDATED);
        startService(intent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //cancel notification
        manager.cancel(SmsMessageReceiver.NOTIFICATION_ID);

        ViewGroup v = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.sms_list, null);
        BlurUtility.setViewPaddingForBlur(v, this);
        setContentView(v);
        mListView = (ListView) v.findViewById(R.id.list);
        // The writeSms view here is the reply button.
        mSendBtn = (Button) findViewById(R.id.writeSms);
        mSendBtn.setOnClickListener(this);
        findViewById(R.id.backButton).setOnClickListener(this);
        initActionBar();
    }

    private void initActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(false);
        BlurUtility.setActionbarAnimation(this, false);
        BlurUtility.setDefaultActionBarBackgroundBlur(getActionBar(), this);
        BlurUtility.setStatusBarDarkIcon(this, true);
        getActionBar().setCustomView(R.layout.msg_detail_actionbar);
        ImageView callBtn = (ImageView) getActionBar().getCustomView().findViewById(R.id.callButton);
        callBtn.setOnClickListener(this);
        if (mThreadData.address != null) {
            // A comma-separated address means several recipients; for example, "a,b" gives two
            // entries.
            mAddressList = Arrays.asList(mThreadData.address.split(","));
        }
        // Calling is offered only for a single recipient.
        if (mAddressList.size() == 1) {
            callBtn.setVisibility(View.VISIBLE);
        } else {
            callBtn.setVisibility(View.GONE);
        }
        TextView labelView = (TextView) getActionBar().getCustomView().findViewById(R.id.recipientTextView);
        labelView.setText(mThreadData.label);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initLoader reuses the existing loader on later starts instead of creating a new one.
        getLoaderManager().initLoader(LOADER_SMS_ID, null, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            finish();
        } else if (id == R.id.callButton) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Dials the stored address as is, without normalising it.
            intent.setData(Uri.parse("tel:" + mThreadData.address));
            startActivity(intent);
        } else if (id == R.id.writeSms) {
            Intent writeSmsIntent = new Intent(this, SmsMessagingEditActivity.class);
            writeSmsIntent.putExtra("com.meizu.easymode.easymms.SMS_RECIPIENT", mThreadData);
            startActivity(writeSmsIntent);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        SmsDetailLoader loader = new SmsDetailLoader(this);
        loader.setUri(Telephony.Sms.CONTENT_URI);
        loader.setProjection(SmsDetailAdapter.SMS_DETAIL_PROJECTION);
        // formatNumberToE164 returns null when the number can't be parsed for the device's
        // country, and then only the form without the country code is matched. Example:
        // "13800000000" with country CN matches rows stored as "+8613800000000" or in the stripped
        // form.
        String address = PhoneNumberUtils.formatNumberToE164(mThreadData.address, Locale.getDefault().getCountry());
        String address1 = EMPhoneNumberUtils.removeCountryCode(mThreadData.address);
        if (address != null) {
            loader.setSelection("address IN(?,?)");
            loader.setSelectionArgs(new String[]{address, address1});
        } else {
            loader.setSelection("address =?");
            loader.setSelectionArgs(new String[]{address1});
        }
        // Oldest first, so the newest message is at the bottom of the list.
        loader.setSortOrder("date ASC");
        return loader;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The return value is ignored; an empty cursor still reaches the adapter.
        data.moveToFirst();

        /**check the name of phone number,
         * if exist,set to label,
         * if not exist,set phone number
         * */
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                // Runs off the main thread because it queries contacts; the country code is
                // removed before the lookup.
                String adrs = params[0];
                adrs = EMPhoneNumberUtils.removeCountryCode(adrs);
                // Uri.encode keeps characters such as '+' or '#' from breaking the filter path.
                Cursor c = getContentResolver()
                        .query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(adrs)),
                                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                String name = null;
                try {
                    if (c.moveToNext()) {
                        name = c.getString(0);
                    }
                } finally {
                    c.close();
                }
                return name;
            }

            @Override
            protected void onPostExecute(String name) {
                super.onPostExecute(name);
                // No contact, or an empty name, falls back to the raw address.
                if (TextUtils.isEmpty(name)) {
                    mThreadData.label = mThreadData.address;
                } else {
                    mThreadData.label = name;
                }
                TextView labelView = (TextView) getActionBar().getCustomView().findViewById(R.id.recipientTextView);
                labelView.setText(mThreadData.label);
            }

        }.execute(mThreadData.address);

        // The adapter is built on the first load; later loads swap the cursor, which closes the
        // old one.
        if (mSmsDetailAdapter == null) {
            mSmsDetailAdapter = new SmsDetailAdapter(this, data, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        } else {
            mSmsDetailAdapter.changeCursor(data);
        }
        // The adapter is attached to the list only on the first load.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mSmsDetailAdapter);
        }

        // Repeated on every finished load, so the read-status request and the notification cancel
        // run again after each reload.
        Intent intent = SmsMmsSaveService.createUpdateSmsReadStatusIntent(this, mThreadData.address,
                getClass(), ACTION_SMS_READ_STATUS_UPDATED);
        startService(intent);
        //cancel notification
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(SmsMessageReceiver.NOTIFICATION_ID);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speech stops whenever the activity pauses.
        if (mSmsDetailAdapter != null)
            mSmsDetailAdapter.stopSpeech();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example to a dialog, also stops speech even though the activity may
        // still be visible.
        if (!hasFocus && mSmsDetailAdapter != null) {
            mSmsDetailAdapter.stopSpeech();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's speech is shut down only here; pause and loss of focus just stop it.
        if (mSmsDetailAdapter != null)
            mSmsDetailAdapter.shutdownSpeech();
    }
}
