package com.meizu.easymode.easydialer.util;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

/**
 * Where a phone number belongs, in the device's language.
 */
public class GeoDescriptionUtil {

    /** The place of the number, read as dialled in countryIso; empty when unknown. */
    public static String getGeoDescription(Context context, String number, String countryIso) {
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            return PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(
                    PhoneNumberUtil.getInstance().parse(number, countryIso), locale);
        } catch (NumberParseException e) {
            return "";
        }
    }
}
