/*
 * Shows the settings screen by putting SettingMainFragment into the activity's single container
 * when the activity is created, without a back-stack entry. pushFragment is the shared way to swap
 * that container's content; child screens pass true so the back key returns to the previous
 * screen. turnOffLight forwards to the main fragment and does nothing once onDestroy has cleared
 * the reference.
 */
package com.meizu.easymode.setting;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;

import com.meizu.easymode.setting.fragments.SettingMainFragment;

public class SettingActivity extends Activity {

    private static final String TAG =  SettingActivity.class.getSimpleName();
    private SettingMainFragment settingMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingMainFragment = new SettingMainFragment();
        pushFragment(settingMainFragment,false);
        Log.e(TAG,"onCreate");
    }

    @Override
    protected void onDestroy() {
        settingMainFragment = null;
        super.onDestroy();
    }

    public void pushFragment(Fragment fragment,Boolean pushInStack){
        FragmentManager fragmentManager =  getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the container holds, so only one screen shows there at
        // a time.
        fragmentTransaction.replace(R.id.main_activity_container,fragment);
        // pushInStack is a boxed Boolean, so passing null throws when it is unboxed here.
        if(pushInStack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void turnOffLight(){
        if(settingMainFragment!=null)
            settingMainFragment.turnOffLight();
    }
}
