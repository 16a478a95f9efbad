/*
 * Compose screen for SMS with two modes. New mode shows a recipient editor. Reply mode targets a
 * known address taken from a ThreadData extra or an ACTION_SENDTO URI; it hides the editor and
 * shows the recipient in a custom action bar. Sending splits the text with SmsManager and sends it
 * to each address, attaching a sent broadcast that carries the content, address, time and a group
 * flag, then shows a progress dialog. The dialog closes and the screen finishes when onNewIntent
 * receives "action_sms_saved", which also opens the detail screen if this activity is in the
 * foreground. In reply mode without a label, a loader looks up the contact name for the title.
 */
package com.meizu.easymode.easymms;

import android.app.LoaderManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.easymode.easymms.widget.RecipientEdit;
import com.meizu.easymodecommon.BlurUtility;
import com.meizu.easymodecommon.data.ThreadData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsMessagingEditActivity extends SmsActivity implements View.OnClickListener,
        RecipientEdit.OnRecipientChangedListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Action of the sent-status PendingIntent that onClick builds for each recipient.
     */
    public static final String ACTION_SMS_SENT = "com.meizu.easymode.easymms.SMS_SENT_ACTION";

    /**
     * Extra key for a ThreadData. If present, the screen opens in reply mode.
     */
    public static final String SMS_RECIPIENT_EXTRA = "com.meizu.easymode.easymms.SMS_RECIPIENT";
    private RecipientEdit mRecipientTextEdit;
    private View mBodyDevider;
    private EditText mContentTextEdit;
    private ProgressDialog mProgressDialog;

    /**
     * Reply-mode recipients, split from mThreadData.address in initActionBar. It stays empty in
     * new mode, where the editor supplies the numbers.
     */
    private List<String> mAddressList = new ArrayList<>();
    private ThreadData mThreadData;
    /**
     * Kept by onResume and onPause. onNewIntent uses it to open the detail screen only while this
     * screen is in the foreground.
     */
    private boolean mActivityResumed;

    private static final int MODE_NEW_SMS = 0;
    private static final int MODE_REPLY_SMS = 1;

    private int mMode = MODE_NEW_SMS;

    private static final int REQUEST_CODE_PICK_NUMBER = 2;

    private final int LOAD_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.sms_edit_layout, null);
        BlurUtility.setViewPaddingForBlur(view, this);
        setContentView(view);

        mProgressDialog = new ProgressDialog(this);
        PackageManager pm = getPackageManager();
        ComponentName compName = new ComponentName(getPackageName(), SmsMessageReceiver.class.getName());
        // The receiver component is enabled each time this screen is created. DONT_KILL_APP keeps
        // the process running through the change.
        pm.setComponentEnabledSetting(compName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        mBodyDevider = findViewById(R.id.body_devider);
        mRecipientTextEdit = (RecipientEdit) findViewById(R.id.sms_recipient);
        mRecipientTextEdit.setOnRecipientChangedListener(this);
        mRecipientTextEdit.setButtonClickListener(this);
        mContentTextEdit = (EditText) findViewById(R.id.sms_content);

        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.sms_send_message).setOnClickListener(this);

        // The extra is checked before the action, so an intent carrying both uses the ThreadData.
        if (getIntent().hasExtra(SMS_RECIPIENT_EXTRA)) {
            mMode = MODE_REPLY_SMS;
            mThreadData = getIntent().getParcelableExtra(SMS_RECIPIENT_EXTRA);
            mRecipientTextEdit.setVisibility(View.GONE);
            mBodyDevider.setVisibility(View.GONE);
            mContentTextEdit.requestFocus();
        } else if (Intent.ACTION_SENDTO.equals(getIntent().getAction())) {
            mMode = MODE_REPLY_SMS;
            Uri uri = getIntent().getData();
            String address = getRecipients(uri);
            mThreadData = new ThreadData();
            mThreadData.address = address;
            mRecipientTextEdit.setVisibility(View.GONE);
            mBodyDevider.setVisibility(View.GONE);
            mContentTextEdit.requestFocus();
        }

        initActionBar();
        // mThreadData is set only in reply mode. The contact lookup runs only when no label is
        // known yet.
        if (mThreadData != null && TextUtils.isEmpty(mThreadData.label)) {
            getLoaderManager().initLoader(LOAD_ID, null, this);
        }
    }

    // Strips the query part from the scheme-specific part of the uri
    private String getRecipients(Uri uri) {
        String base = uri.getSchemeSpecificPart();
        // For smsto:%2B123?body=hi the decoded part is +123?body=hi and the result is +123.
        // Without a '?', the part is returned whole.
        int pos = base.indexOf('?');
        if (pos != -1) {
            base = base.substring(0, pos);
        }
        return base;

    }

    private void initActionBar() {
        // New mode keeps the default action bar title.
        if (mMode == MODE_NEW_SMS) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(true);
        } else if (mMode == MODE_REPLY_SMS) {
            getActionBar().setDisplayHomeAsUpEnabled(false);
            getActionBar().setDisplayShowCustomEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setDisplayShowTitleEnabled(false);
            // The custom view holds the call button and the recipient label. onLoadFinished later
            // finds that label through getCustomView, which only reply mode sets up.
            getActionBar().setCustomView(R.layout.msg_detail_actionbar);
            ImageView callBtn = (ImageView) getActionBar().getCustomView().findViewById(R.id.callButton);
            callBtn.setOnClickListener(this);

            if (mThreadData.address != null) {
                // An address of 111,222 gives two entries. Arrays.asList returns a fixed-size list
                // backed by the split array.
                mAddressList = Arrays.asList(mThreadData.address.split(","));
            }
            // The call button is shown only for a single recipient, because it dials
            // mThreadData.address as a whole.
            if(mAddressList.size() == 1) {
                callBtn.setVisibility(View.VISIBLE);
            }else{
                callBtn.setVisibility(View.GONE);
            }

            TextView labelView = (TextView) getActionBar().getCustomView().findViewById(R.id.recipientTextView);
            labelView.setText(mThreadData.label);
        }
        BlurUtility.setActionbarAnimation(this,false);
        BlurUtility.setDefaultActionBarBackgroundBlur(getActionBar(), this);
        BlurUtility.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityResumed = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Only this action is handled. Any other new intent is ignored.
        if ("action_sms_saved".equals(action)) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // When paused, the detail screen is not opened, but the screen still finishes below.
            if (mActivityResumed) {
                Uri smsUri = intent.getData();
                if (smsUri != null) {
                    Intent detailIntent = new Intent(this, MessageDetailActivity.class);
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    detailIntent.putExtra("extra_thread_data",
                            (Parcelable) intent.getParcelableExtra("extra_thread_data"));
                    detailIntent.setData(smsUri);
                    startActivity(detailIntent);
                }
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        } else if (v.getId() == R.id.sms_send_message) {
            List<String> addressList;
            if (mMode == MODE_NEW_SMS) {
                addressList = mRecipientTextEdit.getAllNumbers();
                // The editor may return null or an empty list. Either one stops the send with a
                // tip.
                if (addressList == null || addressList.size() == 0) {
                    Toast.makeText(this, R.string.recipient_empty_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // Reply mode sends to the list built in initActionBar.
                addressList = mAddressList;
            }

            if (TextUtils.isEmpty(mContentTextEdit.getText())) {
                Toast.makeText(this, R.string.sms_content_empty_tip, Toast.LENGTH_SHORT).show();
                return;
            } else {
                SmsManager sms = SmsManager.getDefault();
                // The text is split into SMS-sized parts once, and every recipient gets the same
                // parts.
                ArrayList<String> list = sms.divideMessage(mContentTextEdit.getText().toString());
                for (int i = 0; i < addressList.size(); i++) {
                    // Commas are removed from each address before sending.
                    String address = addressList.get(i).replace(",", "");
                    Intent intent = new Intent(ACTION_SMS_SENT);
                    intent.putExtra("key_sms_content", mContentTextEdit.getText().toString());
                    intent.putExtra("key_sms_address", address);
                    intent.putExtra("key_sms_date", System.currentTimeMillis());
                    // The group flag is true when there is more than one recipient, for example
                    // two for 111,222.
                    intent.putExtra("key_sms_group_send", addressList.size() > 1);
                    ArrayList<PendingIntent> pendings = new ArrayList<>();
                    // Request code i keeps each recipient's PendingIntent distinct. With a shared
                    // code, FLAG_UPDATE_CURRENT would overwrite the earlier recipients' extras.
                    pendings.add(PendingIntent.getBroadcast(this, i, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT));

                    // No delivery-report intents are passed.
                    sms.sendMultipartTextMessage(address, null, list,
                            pendings, null);
                }
                // The dialog stays up until onNewIntent receives "action_sms_saved".
                mProgressDialog.show();
            }
        } else if (v.getId() == R.id.mz_recipient_add_btn) {
            // The picker's result comes back in onActivityResult under the "number" extra.
            Intent intent = new Intent("com.meizu.easymode.PHONE_NUMBER_PICK");
            intent.putExtra("title", getResources().getString(R.string.add_recipient_title));
            startActivityForResult(intent, REQUEST_CODE_PICK_NUMBER);
        } else if(v.getId() == R.id.callButton){
            Intent callIt = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL places the call directly rather than opening a dialer.
            callIt.setData(Uri.parse("tel:" + mThreadData.address));
            startActivity(callIt);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, leaves the recipients unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_NUMBER) {
            String number = data.getStringExtra("number");
            mRecipientTextEdit.addRecipient(number);
        }
    }

    @Override
    public void OnRecipientChanged() {
        // The hint is shown only while the editor holds no numbers.
        List<String> list = mRecipientTextEdit.getAllNumbers();
        if (list != null && list.size() > 0) {
            mRecipientTextEdit.setHint("");
        } else {
            mRecipientTextEdit.setHint(getResources().getString(R.string.mz_recipient_title));
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = new CursorLoader(this);
        // The address is encoded as one path segment of the lookup URI, so characters such as '+'
        // survive.
        cursorLoader.setUri(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(mThreadData.address)));
        cursorLoader.setProjection(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the first matching contact's name is used. With no match the label is unchanged,
        // and the title falls back to the address. The loader owns the cursor and may deliver it
        // again, so it is read from its first row and left open.
        if (cursor.moveToFirst()) {
            mThreadData.label = cursor.getString(0);
        }

        TextView labelView = (TextView) getActionBar().getCustomView().findViewById(R.id.recipientTextView);
        labelView.setText(TextUtils.isEmpty(mThreadData.label) ? mThreadData.address : mThreadData.label);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
