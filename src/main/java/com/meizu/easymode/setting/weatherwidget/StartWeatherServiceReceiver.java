/*
 * Starts WeatherService when the device finishes booting or when the app broadcasts its own start
 * action; any other action is ignored. isServiceRunning reports whether a service with a given
 * class name is among the running services.
 */
package com.meizu.easymode.setting.weatherwidget;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 *  Start the WeatherService
 * 
 * 
 */
public class StartWeatherServiceReceiver extends BroadcastReceiver {

	public static final String ACTION_NAME = "com.meizu.easymode.startweatherservice";

	@Override
	public void onReceive(Context context, Intent intent) {
		String actionName = intent.getAction();
		if ("android.intent.action.BOOT_COMPLETED".equals(actionName)) {
			Intent startServiceIntent = new Intent(context, WeatherService.class);
			startServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(startServiceIntent);
		
		} else if (ACTION_NAME.equals(actionName)) {
			Intent startServiceIntent = new Intent(context, WeatherService.class);
			startServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(startServiceIntent);
		}
	}


	/**
	 * The name is compared with the fully qualified class name, so pass a value like
	 * WeatherService.class.getName(). Integer.MAX_VALUE puts no cap on how many services are
	 * listed.
	 */
	public static boolean isServiceRunning(Context context,
			String strServiceName) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : services) {
			String allServiceName = service.service.getClassName();
			if (allServiceName.equals(strServiceName))
				return true;
		}
		return false;
	}

}
