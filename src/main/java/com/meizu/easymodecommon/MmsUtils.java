/*
 * On entering easy mode, enables this package's SMS receiver. If another app is the default SMS
 * app, it saves that app's package in private preferences and asks the user to make this package
 * the default. On leaving, it disables the receiver and asks to give the role back to the saved
 * package, but only while this package still holds it. The saved name is the only state linking
 * the two calls, so exit can restore a previous app only after an enter has stored one.
 */
package com.meizu.easymodecommon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.text.TextUtils;

/**
 * The SMS part's steps when easy mode is entered or left: the SMS receiver, and which app is the
 * phone's SMS app.
 */
public class MmsUtils {
    private static final String SMS_RECEIVER = "com.meizu.easymode.easymms.SmsMessageReceiver";
    private static final String PREFS = "mms_utils";
    private static final String KEY_PREVIOUS_SMS_PACKAGE = "previous_sms_package";

    public static void onEnterEasyMode(Context context) {
        setSmsReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        String current = Telephony.Sms.getDefaultSmsPackage(context);
        if (!context.getPackageName().equals(current)) {
            // When no app holds the SMS role, getDefaultSmsPackage can return null; null is then
            // stored, and the empty check on exit skips the hand-back.
            prefs(context).edit().putString(KEY_PREVIOUS_SMS_PACKAGE, current).apply();
            requestDefaultSmsPackage(context, context.getPackageName());
        }
    }

    public static void onExitEasyMode(Context context) {
        setSmsReceiverEnabled(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
        String previous = prefs(context).getString(KEY_PREVIOUS_SMS_PACKAGE, null);
        if (!TextUtils.isEmpty(previous) && context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            requestDefaultSmsPackage(context, previous);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void setSmsReceiverEnabled(Context context, int state) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context.getPackageName(), SMS_RECEIVER),
                state, PackageManager.DONT_KILL_APP);
    }

    /**
     * ACTION_CHANGE_DEFAULT opens a system prompt, so the role changes only if the user accepts.
     * FLAG_ACTIVITY_NEW_TASK lets the prompt start from a context that is not an activity.
     */
    private static void requestDefaultSmsPackage(Context context, String packageName) {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
