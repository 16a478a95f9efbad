/*
 * Sets up a Baidu LocationClient for high-accuracy fixes in bd09ll coordinates with addresses,
 * repeated every 10000 ms. Callers can register listeners and start or stop the client. start
 * launches the client, then asks for an online fix when LocationUtil reports a network and for an
 * offline fix otherwise.
 */
package com.meizu.easymode.setting.weatherwidget;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Baidu Location client utils, the client default scan span is 10s
 * use start/stop to start or stop the client
 *
 */
public class BaiduLocationUtil {
    private static final String COORTYPE = "bd09ll";
    private static final int SCANSPAN = 10000;

    private Context context;
    private LocationClient mLocationClient;

    public BaiduLocationUtil(Context context) {
        // The application context is kept for the network check in start, while the LocationClient
        // is given the context exactly as passed in.
        this.context = context.getApplicationContext();
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(COORTYPE);
        option.setScanSpan(SCANSPAN);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (mLocationClient != null)
            mLocationClient.registerLocationListener(listener);
    }

    public void unregisterLocationListener(BDLocationListener listener) {
        if (mLocationClient != null)
            mLocationClient.unRegisterLocationListener(listener);
    }

    public void start() {
        if (mLocationClient != null) {
            mLocationClient.start();
            if (LocationUtil.isNetworkOpen(context))
                mLocationClient.requestLocation();
            else
                mLocationClient.requestOfflineLocation();
        }

    }

    public void stop() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

}
