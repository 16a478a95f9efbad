/*
 * Handles an incoming SMS: it joins the delivered PDUs into one body and looks up the sender's
 * contact name. It then posts a notification that opens MessageDetailActivity for the sender, and
 * hands the message to SmsMmsSaveService to be stored in the inbox as unread. Every notification
 * uses one fixed ID, so a newer message replaces the older one instead of stacking. After that,
 * the default notification sound plays and the screen is briefly woken.
 */
package com.meizu.easymode.easymms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.meizu.easymodecommon.data.ThreadData;

/**
 * Handles SMS_DELIVER only when this app is the default SMS app. Each message gets a notification
 * and is saved. The sound and the screen wake-up happen once per broadcast.
 */
public class SmsMessageReceiver extends BroadcastReceiver {

    private static final String TAG = "SmsMessageReceiver";
    /**
     * Single fixed ID, so each new message's notification replaces the one before.
     */
    public static final int NOTIFICATION_ID = 101;

    @Override
    public void onReceive(Context context, Intent intent) {
        String appPackage = context.getPackageName();
        // If another app is the default SMS app, the broadcast is ignored entirely.
        if(!Telephony.Sms.getDefaultSmsPackage(context).equals(appPackage)){
            return;
        }
        String action = intent.getAction();
        if (Telephony.Sms.Intents.SMS_DELIVER_ACTION.equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The standard extra holds the raw PDUs, each one a byte array.
                Object pdus[] = (Object[]) bundle.get("pdus");
                // The PDUs of one broadcast are the parts of one message, in order. Their bodies
                // are joined, and the message is notified and saved once, at the last part.
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    body.append(msg.getMessageBody());
                    if (i < pdus.length - 1) {
                        continue;
                    }
                    // The sender address is taken from the last part, which is the only place this
                    // code reads it.
                    final String address = msg.getOriginatingAddress();
                    String displayName = address;
                    final String content = body.toString();
                    // get name
                    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(address));
                    String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
                    // PhoneLookup matches the number against contacts, and only the first row's
                    // name is used. This method opened the cursor, so it closes it here.
                    Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            displayName = c.getString(0);
                        }
                        c.close();
                    }

                    // notification
                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    int smallIcon = R.drawable.mz_stat_notify_sms;
                    int largeIcon = R.drawable.mz_status_ic_contact_picture;
                    // One timestamp serves as both the notification time and the stored DATE, so
                    // the two agree.
                    long when = System.currentTimeMillis();
                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setSmallIcon(smallIcon);
                    builder.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(largeIcon)).getBitmap());
                    // Falls back to the raw address when the lookup returned an empty name.
                    builder.setContentTitle(TextUtils.isEmpty(displayName) ? address : displayName);
                    builder.setContentText(content);
                    builder.setWhen(when);

                    Intent it = new Intent(context, MessageDetailActivity.class);
                    // REORDER_TO_FRONT brings an existing MessageDetailActivity forward instead of
                    // creating another one.
                    it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    ThreadData threadData = new ThreadData();
                    threadData.address = address;
                    // The ThreadData carries only the address. Its label is left unset.
                    it.putExtra("extra_thread_data", threadData);
                    // Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they
                    // share one PendingIntent whose extras are replaced by the latest sender's.
                    // This fits the single notification ID.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(contentIntent);
                    Notification notification = builder.build();
                    // Vibration is added on top of the builder's settings. Sound is not set on the
                    // notification; it is played separately after the loop.
                    notification.defaults |= Notification.DEFAULT_VIBRATE;
                    mNotificationManager.notify(NOTIFICATION_ID, notification);

                    // save sms
                    ContentValues values = new ContentValues();
                    values.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
                    values.put(Telephony.Sms.PROTOCOL, 0);
                    values.put(Telephony.Sms.ADDRESS, address);
                    values.put(Telephony.Sms.BODY, content);
                    values.put(Telephony.Sms.DATE, when);
                    // READ 0 stores the message as unread.
                    values.put(Telephony.Sms.READ, 0);
                    // The row is not written here; it is passed to the save service inside the
                    // returned intent.
                    final Intent serviceIntent = SmsMmsSaveService.createSaveInboxSmsIntent(context, values, null, null);
                    context.startService(serviceIntent);
                }
                // The ringtone plays once per broadcast, after the loop, whatever the number of
                // parts.
                Ringtone ringtone = RingtoneManager.getRingtone(context,
                        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
                ringtone.play();
                // make system bright
                PowerManager pUtil = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock mWakeLock;
                mWakeLock = pUtil.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "bright");
                // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps
                // it on for a short time after the immediate release.
                mWakeLock.acquire();
                mWakeLock.release();
            }
        }

    }
}
