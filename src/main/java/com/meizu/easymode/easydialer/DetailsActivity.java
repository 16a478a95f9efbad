/*
 * Shows one contact's details by placing a DetailsFragment with FLAG_WIDGET in R.id.content, built
 * from the contact id, name and view id extras of the intent. The fragment is added only when the
 * int "action" extra is present and not -1; otherwise the screen stays empty. A touch that reaches
 * the activity itself hides the soft keyboard of the focused window.
 */
package com.meizu.easymode.easydialer;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.meizu.easymode.easydialer.fragment.DetailsFragment;
import com.meizu.easymodecommon.BlurUtility;

public class DetailsActivity extends Activity{

    private static final String TAG = "DetailsActivity";
    public static final String CONTACTS_Name = "name";
    public static final String CONTACTS_ID = "id";
    public static final String ACTION = "action";
    public static final String VIEW_ID = "viewId";
    public static final int  ACTION_CONTACTS_DETAILS = 1;
    private static final int  ACTION_DEFAULT = -1;
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Intent intent = getIntent();
        // Any value other than -1 loads the details, so ACTION_CONTACTS_DETAILS itself is never
        // compared.
        int action = intent.getIntExtra(ACTION, ACTION_DEFAULT);
        Log.d(TAG, "onCreate  -- action: "+action);
        if (action != ACTION_DEFAULT) {
            initDetailsFragment(intent);
        }
        // Fetched once here and kept for onTouchEvent.
        manager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
        BlurUtility.setDefaultActionBarBackgroundBlur(getActionBar(),this);
        BlurUtility.setStatusBarDarkIcon(this,true);
    }

    private void initDetailsFragment(Intent intent) {
        // Missing id or view id extras reach the fragment as -1, and a missing name is stored as
        // null.
        Long contactsId = intent.getLongExtra(CONTACTS_ID, -1);
        Integer viewId  = intent.getIntExtra(VIEW_ID, -1);
        Bundle bundleTemp = new Bundle();
        bundleTemp.putLong(CONTACTS_ID, contactsId);
        bundleTemp.putString(CONTACTS_Name, intent.getStringExtra(CONTACTS_Name));
        bundleTemp.putInt(VIEW_ID, viewId);
        bundleTemp.putInt("flag", DetailsFragment.FLAG_WIDGET);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(bundleTemp);
        ft.replace(R.id.content, fragment);
        ft.commit();
    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard; the event still goes to the superclass, so the
        // return value is whatever it reports.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Both checks are needed because there may be no focused view, or the view may not be
            // attached to a window yet.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);

    }

}
