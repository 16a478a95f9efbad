/*
 * Whatever broadcast arrives, reads the current mode from HomeUtils.isEasyMode and calls
 * enterEasyMode or exitEasyMode to match; the intent's contents are not read.
 */
package com.meizu.easymode.easylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.easymodecommon.HomeUtils;

public class EasyModeChangeReceiver extends BroadcastReceiver {
	private static final String TAG = EasyModeChangeReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (HomeUtils.isEasyMode(context)) {
			Log.d(TAG, "enterEasyMode");
			HomeUtils.enterEasyMode(context);
		} else {
			Log.d(TAG, "exitEasyMode");
			HomeUtils.exitEasyMode(context);
		}
	}

}
