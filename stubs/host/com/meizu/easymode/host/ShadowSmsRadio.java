/*
 * Stand-in for the phone's SMS radio: Robolectric's SmsManager records what is sent but cannot
 * split a message into parts, which needs the radio service. This splits it as the radio does:
 * 160 characters a part for plain text, 70 for text outside 7-bit ASCII. robolectric.properties
 * installs it.
 */
package com.meizu.easymode.host;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

@Implements(SmsManager.class)
public class ShadowSmsRadio extends ShadowSmsManager {

    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        int size = text.chars().allMatch(c -> c < 0x80) ? 160 : 70;
        ArrayList<String> parts = new ArrayList<>();
        for (int start = 0; start < text.length(); start += size) {
            parts.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return parts;
    }
}
