/*
 * Creates one CountryMonitor from the application context when the process starts, and exposes its
 * country ISO code to the rest of the app through getCountryIso.
 */
package com.meizu.easymode.easydialer;

import android.app.Application;

import com.meizu.easymodecommon.CountryMonitor;

public class DialerApplication extends Application{
    private CountryMonitor mCountryMonitor;
    @Override
    public void onCreate() {
        super.onCreate();
        mCountryMonitor = new CountryMonitor(getApplicationContext());
    }

    public String getCountryIso(){
        return mCountryMonitor.getCountryIso();
    }
}
