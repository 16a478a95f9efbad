/*
 * Activity that only sets the app_list_activity layout as its content, using the support-library
 * FragmentActivity base.
 */
package com.meizu.easymode.easylauncher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meizu.flyme.easylauncher.R;

public class AppListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_activity);
    }
}
