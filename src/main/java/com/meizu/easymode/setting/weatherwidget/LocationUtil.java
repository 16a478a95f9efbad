/*
 * Finds the device location with the platform LocationManager and hands the first geocoded Address
 * to a LocationCallBack. getLocation posts a message carrying a new listener to a background
 * HandlerThread. The handler warns when there is no network, then registers the listener with the
 * network provider, or with GPS if only GPS is on. The listener reverse-geocodes a fix, stops its
 * own updates and calls the callback. The manager, thread and handler are static and shared by
 * every instance, and the first instance built creates the thread and handler.
 */
package com.meizu.easymode.setting.weatherwidget;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.meizu.easymode.setting.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class LocationUtil {
	private static final String BUNDLE_KEY = "LocationListenr";
	private static final String GPSENABLE_ACTION = "android.location.GPS_ENABLED_CHANGE";

	private Context mContext;
	
	private LocationCallBack callback;
	
	private static LocationManager mLocationManager;

	private static LocationHandler mLocationHandler;
	private static HandlerThread handlerThread;

	public LocationUtil(Context context, LocationCallBack callback) {
		mContext = context;
		this.callback = callback;
		if(mLocationManager == null){
			mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		}
		if(handlerThread == null){
		    handlerThread = new HandlerThread("location_hanler");
		    handlerThread.start();
		    mLocationHandler = new LocationHandler(handlerThread.getLooper());
		}
	}
	/**
	 * Only the cached manager is cleared. The next constructor or provider check fetches it again,
	 * and a pending listener then skips removeUpdates.
	 */
	public static void stopAndRemove(){
	    mLocationManager = null;
	}

	public static boolean isAGPSOPen(Context context) {
		boolean bisConnFlag;
		if(mLocationManager == null){
			mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		bisConnFlag = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return bisConnFlag;
	}

	public static boolean isGPSOPen(Context context) {
		boolean bisConnFlag;
		if(mLocationManager == null){
			mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		bisConnFlag = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return bisConnFlag;
	}
	
	/**
	 * Returns false for a null context or when there is no active network; a network that is still
	 * connecting counts as open.
	 */
	public static boolean isNetworkOpen(Context context) {
		boolean bisConnFlag = false;
		if (context == null) {
			bisConnFlag = false;
		} else {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = conManager.getActiveNetworkInfo();
			if (network != null) {
				bisConnFlag = conManager.getActiveNetworkInfo()
						.isConnectedOrConnecting();
			}
		}
		return bisConnFlag;
	}

	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK lets the settings screen start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		Toast toast = Toast.makeText(context, context.getString(R.string.gps_open_tip), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}

	/**
	 * Each call posts a fresh listener, so repeated calls can leave several listeners registered
	 * at once.
	 */
	public void getLocation() {
		if (mLocationHandler != null) {

			MyLocationListener mlocationListener = new MyLocationListener();

			Message msg = mLocationHandler.obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putSerializable(BUNDLE_KEY, mlocationListener);
			msg.setData(bundle);
			msg.sendToTarget();
		}

	}

	/**
	 * As an inner class, the handler uses the mContext of the instance that created it. Each
	 * listener uses the context and callback of the instance whose getLocation made it.
	 */
	private class LocationHandler extends Handler {
		public LocationHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			MyLocationListener mlocationListener = (MyLocationListener) msg
					.getData().getSerializable(BUNDLE_KEY);
			if (mlocationListener != null) {
				if(!isNetworkOpen(mContext)){
					String toastTip = mContext.getResources().getString(R.string.open_network_tip);
					Toast toast = Toast
							.makeText(mContext, toastTip, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP, 0, 0);
					toast.show();
				}
				// The network provider is preferred. With neither provider enabled, no updates are
				// requested and the callback is never called. Updates use a minimum interval of
				// 1500 ms and a minimum distance of 1000 m. Since no Looper is passed, they arrive
				// on this handler thread.
				if (isAGPSOPen(mContext)) {					
					mLocationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 1500L, 1000.0F,
							mlocationListener);
				} else if (isGPSOPen(mContext)) {
					mLocationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER, 1500L, 1000.0F,
							mlocationListener);
				}
			}
		}

	}

	/**
	 * A fix removes the listener only when geocoding finishes without an IOException. After an
	 * IOException the listener stays registered, and the next fix tries again. The callback runs
	 * only when an address was found.
	 */
	private class MyLocationListener implements LocationListener,Serializable {
		public void onLocationChanged(Location location) {
		    Address address = null;
			if (location != null) {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				Geocoder gc = new Geocoder(mContext, Locale.getDefault());
				List<Address> locationStrs;
				try {
					locationStrs = gc.getFromLocation(lat, lng, 1);
					// A geocoder without a backend service returns null rather than a list.
					if (locationStrs != null && locationStrs.size() > 0) {
						address = locationStrs.get(0);
					}
					if(mLocationManager != null){
						mLocationManager.removeUpdates(MyLocationListener.this);
					}
				} catch (IOException e) {
					 Log.e("Address_Error", "can't get Location", e);						
				}
			}else{
                Log.e("Address_Error", "can't get Location");						
			}
			if(address != null)
				callback.excute(address);
		}
			
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Both this method and onProviderDisabled show a fixed English toast on the thread
			// that delivers the callback.
			if (status == LocationProvider.OUT_OF_SERVICE) {
				showToastInThread(mContext, "Please open network to get location",
						Toast.LENGTH_SHORT);
			}
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
			showToastInThread(mContext, "Please open network to get location",
					Toast.LENGTH_SHORT);
		}

	}

	private void showToastInThread(Context context, String msg, int duration) {
		Toast.makeText(context, msg, duration).show();
	}

}
