/*
 * Hosts one list screen in R.id.content, chosen by the string action of the launching intent. The
 * phone-number pick action gets a PhoneNumberPickFragment, and the activity title comes from an
 * optional "title" extra. Every other action gets a ContactsFragment that is passed its view id
 * and the ACTION_CONTACTS flag. onCreate picks the fragment first, then applies the blurred action
 * bar and dark status-bar icons.
 */
package com.meizu.easymode.easydialer;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meizu.easymode.easydialer.fragment.ContactsFragment;
import com.meizu.easymode.easydialer.fragment.PhoneNumberPickFragment;
import com.meizu.easymodecommon.BlurUtility;

public class ContactsActivity extends Activity {

    private static final boolean DEBUG = true;
    private static final String TAG = "ContactsActivity";
    public static final String KEY_VIEW_ID = "viewId";
    public static final String ACTION = "action";
    public static final String ACTION_PHONE_NUMBER_PICK = "com.meizu.easymode.PHONE_NUMBER_PICK";

    public static final int ACTION_DEFAULT = -1;
    public static final int ACTION_CONTACTS = 1;
    public static final int ACTION_CODE_PHONE_NUMBER_PICK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initContactsFragment(getIntent());
        BlurUtility.setDefaultActionBarBackgroundBlur(getActionBar(),this);
        BlurUtility.setStatusBarDarkIcon(this,true);
    }

    /**
     * Only the intent's string action is compared here; the int constants above are not read from
     * the intent, and ACTION_CONTACTS is only passed on as the fragment's flag.
     */
    private void initContactsFragment(Intent intent) {
        String action = intent.getAction();
        if (ACTION_PHONE_NUMBER_PICK.equals(action)) {
            String title = intent.getStringExtra("title");
            // A missing or empty title leaves the activity's current title in place.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            PhoneNumberPickFragment fragment= new PhoneNumberPickFragment();
            // replace removes any fragment already in R.id.content, so the container holds only
            // this one.
            ft.replace(R.id.content, fragment);
            ft.commit();
        } else {
            // A missing viewId extra reaches the fragment as -1, the same value as ACTION_DEFAULT;
            // the fragment reads it under KEY_VIEW_ID and the flag under the literal key "flag".
            int viewId = intent.getIntExtra(KEY_VIEW_ID,-1);
            Bundle bundleTemp = new Bundle();
            bundleTemp.putInt(KEY_VIEW_ID, viewId);
            bundleTemp.putInt("flag", ACTION_CONTACTS);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ContactsFragment fragment = new ContactsFragment();
            fragment.setArguments(bundleTemp);
            ft.replace(R.id.content, fragment);
            ft.commit();
        }
    }



}
