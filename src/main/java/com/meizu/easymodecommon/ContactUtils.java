/*
 * Turns three dialer activities on when easy mode is entered and off when it is left, so those
 * screens answer intents only between the two calls. Both entry points share one loop over the
 * fixed class-name list.
 */
package com.meizu.easymodecommon;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Contacts helpers shared by the easy-mode apps.
 */
public class ContactUtils {
    /** Phone numbers inside message text. */
    public static final Pattern PHONE = Patterns.PHONE;

    /** The dialer's screens that answer the easy launcher's DIAL, INSERT and PHONE_NUMBER_PICK. */
    private static final String[] EASY_ACTION_COMPONENTS = {
            "com.meizu.easymode.easydialer.DialerActivity",
            "com.meizu.easymode.easydialer.HandleContactsActivity",
            "com.meizu.easymode.easydialer.ContactsActivity",
    };

    public static void onEnterEasyMode(Context context) {
        setEasyActionsEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void onExitEasyMode(Context context) {
        setEasyActionsEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    /**
     * Each class name is joined to context.getPackageName(), so the activities must belong to the
     * calling app's own package. DONT_KILL_APP changes the component state without stopping the
     * running process.
     */
    private static void setEasyActionsEnabled(Context context, int state) {
        PackageManager pm = context.getPackageManager();
        for (String className : EASY_ACTION_COMPONENTS) {
            pm.setComponentEnabledSetting(new ComponentName(context.getPackageName(), className),
                    state, PackageManager.DONT_KILL_APP);
        }
    }
}
