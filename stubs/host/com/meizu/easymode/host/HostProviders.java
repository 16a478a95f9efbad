/*
 * Registers the phone's provider stand-ins (contacts, call log, SMS) under the platform's
 * authorities. The start and the tests call it first.
 */
package com.meizu.easymode.host;

import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

public class HostProviders {
    public static void register() {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogProviderStandIn.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(SmsProviderStandIn.class, "sms");
    }
}
