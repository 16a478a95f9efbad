/*
 * Shows details for one phone number: either a single number not in the contacts or the numbers of
 * a saved contact, and offers call, SMS, save, edit or widget-removal actions. onCreateView runs
 * initView, initData and initActionBar in that order. initData reads the arguments into flag and
 * the contact fields, then starts a CursorLoader for contacts. onLoadFinished fills numberInfoList
 * and starts two AsyncTasks: one loads the photo, and the other loads the name and builds the list
 * adapter. The call and SMS buttons act on a single number directly, or hand several numbers to
 * NumberListActivity and act on the one returned in onActivityResult.
 */
package com.meizu.easymode.easydialer.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.easymode.easydialer.Model.NumberInfo;
import com.meizu.easymode.easydialer.NumberListActivity;
import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.adapter.DetailsNumAdapter;
import com.meizu.easymode.easydialer.util.ContactsUtil;
import com.meizu.easymode.easydialer.util.GeoDescriptionUtil;
import com.meizu.easymode.easydialer.util.ImageUtil;
import com.meizu.easymode.easydialer.util.NumberUtil;
import com.meizu.easymode.easymms.SmsMessagingEditActivity;
import com.meizu.easymodecommon.BlurUtility;
import com.meizu.easymodecommon.CountryMonitor;
import com.meizu.easymodecommon.data.ThreadData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The fragment is its own click listener for the bottom buttons and the action bar button, and its
 * own loader callback for loader id 0.
 */
public class DetailsFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {


    /**
     * Argument key read only in the widget flow, defaulting to -1; the value is sent back in the
     * removal broadcast.
     */
    public static final String VIEW_ID = "viewId";
    /**
     * Argument key for the mode; Bundle.getInt gives 0 when it is absent, which matches none of
     * the three flags.
     */
    public static final String FLAG = "flag";

    //new number
    public static final int FLAG_STRANGE = 1;

    /**
     * A contact's numbers are loaded by contact id, and the title button opens the edit screen.
     */
    public static final int FLAG_CONTACTS = 2;

    /**
     * Loads the same way as FLAG_CONTACTS, but the title button removes the contact from a
     * launcher widget instead of editing it.
     */
    public static final int FLAG_WIDGET = 3;

    /**
     * Number argument read only for FLAG_STRANGE; it is also forwarded to HandleContactsFragment
     * when saving.
     */
    public static final String CONTACTS_NUM = "num";

    public static final String CONTACTS_NAME = "name";

    public static final String CONTACTS_ID = "id";

    private static final String TAG = "DetailsFragment";

    private static final boolean DEBUG = true;

    /**
     * Used as the request code, not a result code, when NumberListActivity is opened to pick a
     * number for SMS.
     */
    public static final int RESULT_CODE_SMS = 10;

    /**
     * Request code for picking a number to call; onActivityResult tells the two picks apart by
     * these values.
     */
    public static final int RESULT_CODE_CALL = 11;

    /**
     * Extra key under which sendSMS passes a ThreadData holding the recipient to
     * SmsMessagingEditActivity.
     */
    public static final String SMS_INTENT = "com.meizu.easymode.easymms.SMS_RECIPIENT";

    private Button callBtn;

    private Button sendSMSBtn;

    private Button backBtn;

    private ListView numberListView;

    private LinearLayout strangeInfoLayout;

    private LinearLayout contactsInfoLayout;

    private TextView strangeNumberTv;

    private TextView strangeGeoDescriTv;

    private RelativeLayout detailLayout;

    private ImageView photoImg;

    /**
     * Lives in the action bar's custom view, not in this fragment's layout, so it is looked up
     * again on every initActionBar.
     */
    private Button titleRightBtn;

    /**
     * FLAG_STRANGE---the new number
     * FLAG_CONTACTS----number in contacts
     */
    private int flag = -1;

    /**
     * Read by onCreateLoader as the query argument and by both AsyncTasks, so it must be set
     * before restartLoader runs.
     */
    private long contactsId;

    /**
     * Starts as the argument value and is replaced by the ContactsNameTask result when that is
     * non-empty; it becomes the NumberListActivity title and is passed to the adapter.
     */
    private String contactsName;

    /**
     * Set only in the FLAG_STRANGE flow; the contact flows take their numbers from numberInfoList
     * instead.
     */
    private String contactsNum;

    /**
     * This variable is whether having contacts name
     */
    private boolean isHaveName = true;

    /**
     * Created only in ContactsNameTask.onPostExecute, after each load.
     */
    private DetailsNumAdapter adapter;

    /**
     * Null until the first onLoadFinished, and rebuilt on every load; while it is null the call
     * and SMS buttons do nothing in the contact flows.
     */
    private ArrayList<NumberInfo> numberInfoList;

    /**
     * Set only in the widget flow and sent in the removal broadcast.
     */
    private Integer viewId;

    /**
     * Decoded by PhotoTask and may stay null; titleRightBtnAction turns it into bytes for the edit
     * screen.
     */
    private Bitmap photo;

    private LinearLayout photoShadow;

    //geo descriptions
    private CountryMonitor mCountryMonitor;

    /**
     * Order matters: initData shows and hides views and enables buttons, so initView must run
     * first. initActionBar picks its label from flag and contactsNum, so it runs after initData.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details, container, false);

        initView(view);

        initData();

        initActionBar();

        return view;
    }

    /**
     * init actionBar
     */
    @SuppressLint("ResourceAsColor")
    private void initActionBar() {
        // Also runs from onHiddenChanged when the fragment is shown again, so the shared action
        // bar is set up anew each time this screen returns.
        if (DEBUG) Log.i(TAG, "initActionBar");
        getActivity().getActionBar().show();
        BlurUtility.setViewPaddingForBlur(detailLayout, getActivity());
        BlurUtility.setDefaultActionBarBackgroundBlur(getActivity().getActionBar(), getActivity());
        BlurUtility.setStatusBarDarkIcon(getActivity(), true);
        //指示左上角返回的箭头是否显示
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        //指示是否显示自定义标题栏
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        //指示左上角返回的箭头和logo是否显示
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setTitle(R.string.details_title);
        getActivity().getActionBar().setCustomView(R.layout.actionbar_dialer);
        // The custom view is set just before, so the button is looked up in the fresh view and its
        // listener and colours are applied again.
        titleRightBtn = (Button) getActivity().getActionBar().getCustomView().findViewById(R.id.titleRightBtn);
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setOnClickListener(this);
        titleRightBtn.setBackgroundResource(R.drawable.ic_action_right_btn_green_bg);
        titleRightBtn.setTextColor(getResources().getColorStateList(R.drawable.ic_action_right_btn_green_text_color));

        // The label follows the mode: save for a new number, edit for a contact, remove for a
        // widget entry. With no arguments (flag -1) the layout's own text stays.
        if (flag == FLAG_STRANGE) {
            titleRightBtn.setText(getString(R.string.action_bar_btn_text_save));
        } else if (flag == FLAG_CONTACTS) {
            titleRightBtn.setText(getString(R.string.action_bar_btn_text_edit));
        } else if (flag == FLAG_WIDGET) {
            titleRightBtn.setText(getString(R.string.action_bar_btn_text_remove));
        }

        // A number that NumberUtil deems unknown hides the button in every mode, so it cannot be
        // saved or edited.
        if (NumberUtil.isUnknownNumber(contactsNum)) {
            titleRightBtn.setVisibility(View.GONE);
        }
    }

    /**
     * init data
     */
    private void initData() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the whole block is skipped and the views keep their layout
            // defaults.
            flag = bundle.getInt(FLAG);
            if (DEBUG) Log.i(TAG, "flag:" + flag);
            if (flag == FLAG_STRANGE) {
                contactsNum = bundle.getString(CONTACTS_NUM);
                strangeInfoLayout.setVisibility(View.VISIBLE);
                contactsInfoLayout.setVisibility(View.GONE);
                // A null number leaves the text view and the buttons as the layout defines them.
                if (contactsNum != null) {
                    // For an unknown number a placeholder string is shown instead, and both
                    // buttons are disabled, since there is nothing to dial.
                    if (NumberUtil.isUnknownNumber(contactsNum)) {
                        strangeNumberTv.setText(getString(R.string.call_log_unknown_number));
                        setButtonState(false);
                    } else {
                        strangeNumberTv.setText(contactsNum);
                        setButtonState(true);
                    }
                }

            } else if (flag == FLAG_CONTACTS) {
                contactsId = bundle.getLong(CONTACTS_ID);
                contactsName = bundle.getString(CONTACTS_NAME);
                // onCreateLoader reads contactsId, so the field is assigned first. restartLoader
                // starts a fresh query each time the view is created.
                getLoaderManager().restartLoader(0, null, this);
                // The buttons are enabled before any numbers arrive. A tap made before
                // onLoadFinished finds numberInfoList null and does nothing.
                setButtonState(true);
                strangeInfoLayout.setVisibility(View.GONE);
                contactsInfoLayout.setVisibility(View.VISIBLE);
            } else if (flag == FLAG_WIDGET) {
                contactsId = bundle.getLong(CONTACTS_ID);
                contactsName = bundle.getString(CONTACTS_NAME);
                // Defaults to -1 when the argument is missing.
                viewId = bundle.getInt(VIEW_ID, -1);
                getLoaderManager().restartLoader(0, null, this);
                setButtonState(true);
                strangeInfoLayout.setVisibility(View.GONE);
                contactsInfoLayout.setVisibility(View.VISIBLE);
            }
        }

        // onLoadFinished asks this monitor for the country ISO of every loaded number.
        mCountryMonitor = new CountryMonitor(getActivity());
    }

    /**
     * init view
     *
     * @param view
     */
    private void initView(View view) {
        // Only the three bottom buttons get listeners here; the title button is wired up in
        // initActionBar.
        numberListView = (ListView) view.findViewById(R.id.numberListView);
        callBtn = (Button) view.findViewById(R.id.callBtn);
        sendSMSBtn = (Button) view.findViewById(R.id.sendSMSBtn);
        backBtn = (Button) view.findViewById(R.id.backBtn);
        strangeInfoLayout = (LinearLayout) view.findViewById(R.id.strangeInfoLayout);
        contactsInfoLayout = (LinearLayout) view.findViewById(R.id.contactsInfoLayout);
        strangeNumberTv = (TextView) view.findViewById(R.id.strangeNumberTv);
        strangeGeoDescriTv = (TextView) view.findViewById(R.id.strangeGeoDescriptionTv);
        detailLayout = (RelativeLayout) view.findViewById(R.id.detailLayout);
        photoImg = (ImageView) view.findViewById(R.id.photoImg);
        photoShadow = (LinearLayout) view.findViewById(R.id.photoShadow);
        callBtn.setOnClickListener(this);
        sendSMSBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (DEBUG) Log.d(TAG, "onHiddenChanged: " + hidden);
        if (!hidden) {
            initActionBar();
        }
    }

    /**
     * listen clicking event
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Routes clicks by view id, including the action bar's titleRightBtn, which also uses this
        // fragment as its listener.
        int i = v.getId();
        if (i == R.id.callBtn) {
            callBtnAction();

        } else if (i == R.id.sendSMSBtn) {
            sendSMSBtnAction();

        } else if (i == R.id.titleRightBtn) {
            titleRightBtnAction();

        } else if (i == R.id.backBtn) {
            backBtnAction();

        }
    }

    /**
     *   action of right button
     *   if this number is a strange number ,user can save it into contacts
     *   if this number have belong contacts, user can edit contacts.
     */
    private void titleRightBtnAction() {
        // The arguments for HandleContactsFragment depend on flag. The widget branch opens no
        // fragment and returns early.
        Bundle args = new Bundle();
        if (flag == FLAG_STRANGE) {
            args.putInt(FLAG, FLAG_STRANGE);
            args.putString(CONTACTS_NUM, contactsNum);
        } else if (flag == FLAG_CONTACTS) {
            // Passes the loaded numbers, the name, the id, the photo bytes and whether a
            // structured name exists, so the edit screen starts from what this screen shows.
            byte[] photoBytes = ImageUtil.bitmap2Bytes(photo);
            args.putInt(FLAG, FLAG_CONTACTS);
            args.putSerializable("list", numberInfoList);
            args.putString(CONTACTS_NAME, contactsName);
            args.putLong(CONTACTS_ID, contactsId);
            args.putByteArray("photoBytes", photoBytes);
            args.putBoolean("isHaveName", isHaveName);
        } else if (flag == FLAG_WIDGET) {
            // Tells the launcher widget to delete this contact's entry, identified by contact id
            // and viewId, and then closes the activity. The return skips the fragment transaction.
            Intent removeContactsIntent = new Intent("com.meizu.flyme.easylauncher.CONTACTS_WIDGET");
            removeContactsIntent.putExtra("flag", "delete");
            removeContactsIntent.putExtra("contactsId", contactsId);
            removeContactsIntent.putExtra("viewId", viewId);
            getActivity().sendBroadcast(removeContactsIntent);
            getActivity().finish();
            return;
        }
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        HandleContactsFragment handleContactsFragment = new HandleContactsFragment();
        handleContactsFragment.setArguments(args);
        // Hiding keeps this fragment's views and loaded data. Because the transaction is on the
        // back stack, going back reverses the hide instead of recreating the fragment.
        transaction.hide(this);
        transaction.add(R.id.content, handleContactsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * With no back stack entries this screen is the activity's root, so the activity is finished;
     * otherwise the top entry is popped.
     */
    private void backBtnAction() {
        FragmentManager fragmentManager = getFragmentManager();
        if(fragmentManager.getBackStackEntryCount() ==0){
            getActivity().finish();
        }else{
            fragmentManager.popBackStack();
        }
    }

    /**
     * send message action
     * if numberInfoList's size == 1 ,it will send message directly,
     * if size > 1,it will start NumberListActivity
     */
    private void sendSMSBtnAction() {
        // A new number is messaged directly. A contact with one number is messaged at once; with
        // several, for example three, a three-element array in list order goes to
        // NumberListActivity. With zero numbers nothing happens.
        if (flag == FLAG_STRANGE) {
            sendSMS(contactsNum);
        } else {
            if (numberInfoList != null) {
                if (numberInfoList.size() == 1) {
                    sendSMS(numberInfoList.get(0).getNumber());
                } else if (numberInfoList.size() > 1) {
                    Intent intent = new Intent(getActivity(), NumberListActivity.class);
                    String[] mNumbers = new String[numberInfoList.size()];
                    int i = 0;
                    for (NumberInfo num : numberInfoList) {
                        mNumbers[i] = num.getNumber();
                        i++;
                    }
                    intent.putExtra("numbers", mNumbers);
                    intent.putExtra("android.intent.extra.TITLE", contactsName);
                    startActivityForResult(intent, RESULT_CODE_SMS);
                }
            }

        }
    }

    /**
     * call action
     * if numberInfoList's size == 1,it will call directly,
     * if size > 1,it will start NumberListActivity
     */
    private void callBtnAction() {
        // Same choice as sendSMSBtnAction, but the result is dialled and the pick uses
        // RESULT_CODE_CALL.
        if (flag == FLAG_STRANGE) {
            callPhone(contactsNum);
        } else {
            if (numberInfoList != null) {
                if (numberInfoList.size() == 1) {
                    callPhone(numberInfoList.get(0).getNumber());
                } else if (numberInfoList.size() > 1) {
                    Intent intent = new Intent(getActivity(), NumberListActivity.class);
                    String[] mNumbers = new String[numberInfoList.size()];
                    int i = 0;
                    for (NumberInfo num : numberInfoList) {
                        mNumbers[i] = num.getNumber();
                        i++;
                    }
                    intent.putExtra("numbers", mNumbers);
                    intent.putExtra("android.intent.extra.TITLE", contactsName);
                    startActivityForResult(intent, RESULT_CODE_CALL);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on, so a cancelled pick does nothing. The chosen number comes
        // back in the "number" extra, and requestCode decides whether it is messaged or dialled.
        if (DEBUG) Log.d(TAG, "onActivityResult");
        switch (resultCode) {
            case Activity.RESULT_OK:
                String number = null;
                if (requestCode == RESULT_CODE_SMS) {
                    number = data.getStringExtra("number");
                    if (DEBUG) Log.d(TAG, "sms number:" + number);
                    sendSMS(number);
                } else if (requestCode == RESULT_CODE_CALL) {
                    number = data.getStringExtra("number");
                    if (DEBUG) Log.d(TAG, "call number:" + number);
                    callPhone(number);
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * LoaderManager.LoaderCallbacks
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects every phone data row whose contact id equals contactsId, with all columns and
        // default order. The id and args parameters are not used.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String contactsIdStr = Long.toString(contactsId);
        CursorLoader cursorLoader = new CursorLoader(getActivity(), uri, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactsIdStr}, null);
        return cursorLoader;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // The list is rebuilt from scratch, and moveToNext visits each row from the start. A
        // contact with two numbers yields two NumberInfo entries, each with its data row id and
        // geo description.
        int numberCount = data.getCount();
        if (DEBUG) Log.d(TAG, "numberCount:" + numberCount);
        numberInfoList = new ArrayList<>();
        while (data.moveToNext()) {
            String number = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            long id = data.getLong(data.getColumnIndex(ContactsContract.Data._ID));
            //get geo description
            String countryIso = mCountryMonitor.getCountryIso();
            String geoDescription = GeoDescriptionUtil.getGeoDescription(getActivity(), number, countryIso);
            numberInfoList.add(new NumberInfo(id, number, geoDescription));
            if (DEBUG) Log.d(TAG, "number:" + number);
        }

        //name
        ContactsNameTask task = new ContactsNameTask();
        // The name task is started after the list is complete, because its onPostExecute hands
        // numberInfoList to the adapter.
        task.execute(contactsId);
        //photo
        PhotoTask photoTask = new PhotoTask();
        photoTask.execute(contactsId);
    }

    /**
     * The list holds values copied out of the cursor, not the cursor itself, so there is nothing
     * to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * The photo stream is opened off the main thread with high-resolution preferred; decoding and
     * the view updates run in onPostExecute on the main thread.
     */
    private class PhotoTask extends AsyncTask<Long, Integer, InputStream> {

        @Override
        protected InputStream doInBackground(Long... contactsId) {
            // The id comes from the execute argument, which here hides the contactsId field.
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactsId[0]);
            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(),
                    contactUri, true);
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // A contact without a photo gives a null stream; decodeStream then returns null, and
            // the else branch shows the default look.
            photo = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The image view's minimum size is set to the bitmap's size, so a 720 by 720 photo
            // asks for at least 720 by 720 pixels.
            if (photo != null) {
                photoImg.setMinimumHeight(photo.getHeight());
                photoImg.setMinimumWidth(photo.getWidth());
                photoImg.setImageBitmap(photo);
                photoShadow.setBackgroundColor(getResources().getColor(R.color.details_photo_shadow));
            } else {

                // Without a photo the shadow is transparent and the detail background colour fills
                // the image area.
                photoShadow.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                photoImg.setImageResource(R.drawable.ic_mz_sp_people);
                photoImg.setImageBitmap(null);
                photoImg.setBackgroundColor(getResources().getColor(R.color.detail_bg_color));
            }
        }
    }

    /**
     * CALL_PRIVILEGED places the call straight away rather than opening the dialer for editing.
     */
    private void callPhone(String number) {
        // fromParts encodes '#', so a number that holds one is dialled whole.
        Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED", Uri.fromParts("tel", number, null));
        startActivity(intent);
    }

    /**
     * The number is wrapped as the address of a new ThreadData and handed to the SMS composer
     * under SMS_INTENT.
     */
    private void sendSMS(String number) {
        Intent intent = new Intent(getActivity(), SmsMessagingEditActivity.class);
        ThreadData thread = new ThreadData();
        thread.address = number;
        intent.putExtra(SMS_INTENT, thread);
        startActivity(intent);
    }

    /**
     * Enables or disables sendSMSBtn and callBtn
     *
     * @param state
     */
    private void setButtonState(boolean state) {
        // Call and SMS are always enabled or disabled together.
        sendSMSBtn.setEnabled(state);
        callBtn.setEnabled(state);
    }

    /**
     * Get contacts name
     */
    private class ContactsNameTask extends AsyncTask<Long, Integer, String> {

        /**
         * The params are unused; the field contactsId is read instead. The name comes from the
         * structured-name rows of the contact's raw contact. Failing that, it comes from the raw
         * contacts' primary display name, and failing that, from a placeholder string. Any
         * exception makes the result null.
         */
        @Override
        protected String doInBackground(Long... params) {
            String name = null;
            Cursor dataCursor = null;
            Cursor rawContactsCursor = null;
            try {
                Uri rawContactsUri = ContactsUtil.getRawContactUri(getActivity(), String.valueOf(contactsId));
                // The last path segment of the raw contact URI is the raw contact id used in the
                // data query.
                String rawContactsId = rawContactsUri.getLastPathSegment();
                dataCursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{
                                ContactsContract.Data.DATA1}, ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + "= ?",
                        new String[]{rawContactsId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
                // When several rows match, the last one's value wins.
                while (dataCursor.moveToNext()) {
                    name = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.DATA1));
                }
                if (!TextUtils.isEmpty(name)) {
                    // Written on the background thread and read later by titleRightBtnAction for
                    // the edit screen.
                    isHaveName = true;
                } else {
                    isHaveName = false;
                    // Display names of all raw contacts under this contact are read, and again the
                    // last row is kept.
                    rawContactsCursor = getActivity().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{
                                    ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY}, ContactsContract.RawContacts.CONTACT_ID + " = " + contactsId,
                            null, null);
                    while (rawContactsCursor.moveToNext()) {
                        name = rawContactsCursor.getString(rawContactsCursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
                    }
                    if (TextUtils.isEmpty(name)) {
                        // The placeholder makes the result non-empty, so onPostExecute shows it as
                        // the name.
                        name = getString(R.string.contacts_no_name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                name = null;
            } finally {
                // Both cursors are closed here, whether the lookup succeeded, fell back or threw.
                if (dataCursor != null) {
                    dataCursor.close();
                }
                if (rawContactsCursor != null) {
                    rawContactsCursor.close();
                }
            }
            return name;
        }

        @Override
        protected void onPostExecute(String s) {
            // The number list adapter is built only here. If the name lookup throws, the numbers
            // loaded by onLoadFinished are shown with the name the screen already has.
            if (!TextUtils.isEmpty(s)) {
                contactsName = s;
            }
            // Each load gets a new adapter over the current list and name.
            adapter = new DetailsNumAdapter(getActivity(), numberInfoList, contactsName);
            numberListView.setAdapter(adapter);
            // Scrolls the rebuilt list back to its first number.
            numberListView.setSelection(0);
        }
    }

}
