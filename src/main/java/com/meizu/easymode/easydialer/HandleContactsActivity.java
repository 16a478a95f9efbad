/*
 * Opens a contact editor so a contact can be created from a phone number that another component
 * passes in. With the INSERT action, the intent's list of ContentValues rows is scanned for a
 * phone-number row. A HandleContactsFragment in create mode then gets that number as its "num"
 * argument. If no number is found, the screen stays without a fragment.
 */
package com.meizu.easymode.easydialer;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.meizu.easymode.easydialer.fragment.HandleContactsFragment;
import com.meizu.easymodecommon.BlurUtility;

import java.util.ArrayList;
import java.util.Iterator;

public class HandleContactsActivity extends Activity {

    public static final String EXTRA_CONTENT_VALUES = "contentValues";
    public static final String ACTION_INSERT = "com.meizu.flyme.easyLauncher.action.INSERT";
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_contacts);
        intent = getIntent();
        String action = intent.getAction();
        // For any other action the layout is shown with no fragment. After a recreation the
        // fragment manager restores the editor, so it is added only on a fresh start.
        if (ACTION_INSERT.equals(action) && savedInstanceState == null) {
            initHandleContactsFragment();
        }
        BlurUtility.setDefaultActionBarBackgroundBlur(getActionBar(),this);
        BlurUtility.setActionbarAnimation(this,false);
        BlurUtility.setStatusBarDarkIcon(this,true);
    }

    private void initHandleContactsFragment() {
        //get phoneNumber
        String phoneNumber = null;
        // The extras must hold a parcelable ArrayList under EXTRA_CONTENT_VALUES. The rows are
        // only read, never changed.
        ArrayList<ContentValues> contentValues = intent.getExtras().getParcelableArrayList(EXTRA_CONTENT_VALUES);
        Iterator<ContentValues> iterator = contentValues.iterator();

        while (iterator.hasNext()) {
            ContentValues contentValues_temp = iterator.next();
            // Rows without a MIMETYPE key, or with another data kind, are skipped. If several rows
            // are phone rows the last one wins: rows for 111 and then 222 give 222.
            if (contentValues_temp.containsKey(ContactsContract.CommonDataKinds.Phone.MIMETYPE)) {
                String type = contentValues_temp.getAsString(ContactsContract.CommonDataKinds.Phone.MIMETYPE);
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(type)) {
                    phoneNumber = contentValues_temp.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER);
                }
            }

        }

        // A null or empty number ends the method before any fragment is created, which leaves the
        // activity showing an empty layout.
        if (null == phoneNumber || 0 == phoneNumber.length() ) {
            return;
        }
        //set bundle
        Bundle bundleTemp = new Bundle();
        bundleTemp.putString("num",phoneNumber);
        bundleTemp.putInt("flag", HandleContactsFragment.FLAG_CRATE);
        //add fragment
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        HandleContactsFragment fragment = new HandleContactsFragment();
        fragment.setArguments(bundleTemp);
        // This runs only on a fresh start, so add places the editor in R.id.content without
        // removing anything first.
        ft.add(R.id.content, fragment);
        ft.commit();
    }
}
