package com.meizu.easymodecommon;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells the country the phone is in: of the network, else of the SIM, else of the locale.
 */
public class CountryMonitor {
    private final TelephonyManager mTelephonyManager;

    public CountryMonitor(Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getCountryIso() {
        String iso = mTelephonyManager == null ? null : mTelephonyManager.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso) && mTelephonyManager != null) {
            iso = mTelephonyManager.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        return iso.toUpperCase(Locale.US);
    }
}
