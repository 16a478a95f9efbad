/*
 * Builds the settings screen from two child fragments: SettingTopFragment in the upper container
 * and SettingBottomFragment in the lower one, both added without a back-stack entry each time the
 * view is created. It also sets the action bar title and applies the BlurUtility padding and
 * action bar styling. turnOffLight is the path the activity uses to reach the top fragment's
 * releaseCamera.
 */
package com.meizu.easymode.setting.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meizu.easymode.setting.R;
import com.meizu.easymodecommon.BlurUtility;

public class SettingMainFragment extends Fragment {

    private SettingTopFragment settingTopFragment;
    private SettingBottomFragment settingBottomFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        LinearLayout rootContainer = (LinearLayout) inflater.inflate(R.layout.frgment_main, container, false);

        // New child instances are made on every onCreateView, and replace swaps out any earlier
        // ones in these containers.
        settingTopFragment = new SettingTopFragment();
        pushFragment(settingTopFragment, R.id.fragment_top,false,true);

        settingBottomFragment = new SettingBottomFragment();
        pushFragment(settingBottomFragment,R.id.fragment_bottom,false,true);

        Activity activity = getActivity();
        // Requires the activity to have an action bar; a null result throws on the next line.
        ActionBar actionBar = activity.getActionBar();

        actionBar.setTitle(R.string.setting_title);

        BlurUtility.setViewPaddingForBlur(rootContainer, activity);
        BlurUtility.setDefaultActionBarBackgroundBlur(actionBar, activity);
        BlurUtility.setStatusBarDarkIcon(activity, true);

        return rootContainer;
    }

    /**
     * With commit false the transaction is built and discarded. instack and commit are boxed and
     * must not be null. The containers are in this fragment's own layout, so its child manager
     * holds the fragments and they go with it.
     */
    public void pushFragment(Fragment fragment,int containerId,Boolean instack,Boolean commit){
        FragmentManager fragmentManager =  getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId,fragment);
        if(instack)
            fragmentTransaction.addToBackStack(null);
        if(commit)
            fragmentTransaction.commit();
    }

    public void turnOffLight(){
        // Before onCreateView has run, the reference is null and nothing is released.
        if(settingTopFragment!=null)
            settingTopFragment.releaseCamera();
    }
}
