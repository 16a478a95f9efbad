package com.meizu.easymode.easymms;

import static com.meizu.easymode.TestData.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Telephony;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.meizu.easymode.TestData;
import com.meizu.easymode.easymms.widget.RecipientEdit;
import com.meizu.easymodecommon.HomeUtils;
import com.meizu.easymodecommon.data.ThreadData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsComposeReceiveTest {
    private final Application app = (Application) TestData.app();
    private Activity activity;

    @Before
    public void phone() {
        TestData.providers();
        // Declares the telephony messaging feature present for the code under test.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // ShadowMediaPlayer rejects data sources it has no info for, so the notification sound is
        // registered here with a 500 ms duration and no preparation delay.
        Uri sound = Uri.parse("content://media/internal/audio/media/1");
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.NOTIFICATION_SOUND, sound.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private SmsMessagingEditActivity compose(Intent intent) throws InterruptedException {
        // Gives the window focus after setup, as a shown screen has, before any typing.
        activity = Robolectric.buildActivity(SmsMessagingEditActivity.class, intent).setup().windowFocusChanged(true).get();
        settle();
        return (SmsMessagingEditActivity) activity;
    }

    private AutoCompleteTextView recipientField() {
        return (AutoCompleteTextView) activity.findViewById(R.id.mz_recipient_edit);
    }

    /**
     * Appends one character at a time so text watchers see each keystroke. Typing "10010, " this
     * way yields the recipient 10010.
     */
    private void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /**
     * Replaces the body, presses send and settles once.
     */
    private void send(String body) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.sms_content)).setText(body);
        activity.findViewById(R.id.sms_send_message).performClick();
        settle();
    }

    /** The radio reports each sent part back through its PendingIntent. */
    private void radioSent(int recipients) throws Exception {
        // Request codes 0 to recipients-1 must match the PendingIntents the send path created.
        // FLAG_NO_CREATE returns only existing ones, so a missing one gives null and the test
        // fails at send.
        for (int i = 0; i < recipients; i++) {
            PendingIntent sent = PendingIntent.getBroadcast(app, i, new Intent(SmsMessagingEditActivity.ACTION_SMS_SENT), PendingIntent.FLAG_NO_CREATE);
            // RESULT_OK is the result code for a part the radio sent.
            sent.send(app, Activity.RESULT_OK, null);
        }
        settle();
        TestData.runServices();
    }

    @Test
    public void newMessageToTypedSuggestedAndPickedRecipients() throws Exception {
        TestData.contact("Ivy", "13800138000");
        RecipientEdit recipients = (RecipientEdit) compose(new Intent()).findViewById(R.id.sms_recipient);
        // With no recipients, send shows the recipient_empty_tip toast.
        send("Hello");
        assertEquals(activity.getString(com.meizu.flyme.easylauncher.R.string.recipient_empty_tip), ShadowToast.getTextOfLatestToast());

        type(recipientField(), "10010, ");
        type(recipientField(), "10086, ");
        assertEquals(Arrays.asList("10010", "10086"), recipients.getAllNumbers());

        // Typing "Iv" with focus should offer the seeded contact as a suggestion. The test waits
        // 300 ms of real time before settling so the popup can show.
        recipientField().requestFocus();
        type(recipientField(), "Iv");
        Thread.sleep(300);
        settle();
        assertTrue(recipientField().isPopupShowing());
        // AutoCompleteTextView has no public getter for its popup list, so the private mPopup
        // field is read by reflection.
        java.lang.reflect.Field popupField = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popupField.setAccessible(true);
        ListView suggestions = ((ListPopupWindow) popupField.get(recipientField())).getListView();
        // Clicking suggestion 0 adds the contact's number after the two typed ones.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, suggestions.getAdapter().getItemId(0));
        assertEquals(Arrays.asList("10010", "10086", "13800138000"), recipients.getAllNumbers());

        // The add button starts the pick action. The returned "number" becomes a fourth recipient,
        // and only the count is checked.
        activity.findViewById(R.id.mz_recipient_add_btn).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meizu.easymode.PHONE_NUMBER_PICK", pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("number", "95555"));
        List<String> all = recipients.getAllNumbers();
        assertEquals(4, all.size());

        // Toasts are reset so the latest toast comes from the empty-body send, which must send
        // nothing.
        ShadowToast.reset();
        send("");
        assertEquals(activity.getString(com.meizu.flyme.easylauncher.R.string.sms_content_empty_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams());

        // The shadow records only the last multipart send, which goes to 95555, the last recipient
        // added.
        send("See you");
        ShadowSmsManager.TextMultipartParams last = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("95555", last.getDestinationAddress());
        // Four sent callbacks, one per recipient, must yield exactly one sent row per number with
        // the body, after which the screen finishes.
        radioSent(4);
        for (String number : all) {
            assertEquals(1, TestData.count(Uri.parse("content://sms/sent"), "address = ? AND body = ?", number, "See you"));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replyGoesToTheThreadAndOpensTheConversation() throws Exception {
        ThreadData thread = new ThreadData();
        thread.address = "10010";
        // A ThreadData extra fixes the recipient. After the sent callback, the screen opens
        // MessageDetailActivity for that thread.
        compose(new Intent().putExtra(SmsMessagingEditActivity.SMS_RECIPIENT_EXTRA, thread));
        send("Thanks");
        assertEquals("10010", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
        radioSent(1);
        assertEquals(1, TestData.count(Uri.parse("content://sms/sent"), "address = ?", "10010"));
        Intent conversation = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), conversation.getComponent().getClassName());
        assertEquals("10010", ((ThreadData) conversation.getParcelableExtra(MessageDetailActivity.EXTRA_THREAD_DATA)).address);

        // SENDTO with an smsto: URI must resolve to the compose screen, and the message goes to
        // the number in the URI.
        Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086?body=hi"));
        assertEquals(SmsMessagingEditActivity.class.getName(), app.getPackageManager().resolveActivity(sendTo, 0).activityInfo.name);
        compose(sendTo);
        send("Again");
        assertEquals("10086", shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
    }

    /** A GSM SMS-DELIVER PDU from a national number, with a UCS-2 body. */
    private static byte[] pdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length counts digits, not bytes: "10010" writes 5, though its digits take 3
        // bytes.
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd digit count is padded with F so the digits pair up.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written swapped as one hex byte, so "10010F" gives "01", "10", "F0",
            // that is 0x01, 0x10, 0xF0. A non-hex character such as '+' throws
            // NumberFormatException.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x08);
        byte[] time = {0x62, 0x21, 0x71, 0x22, 0x03, 0x00, 0x23};
        pdu.write(time, 0, time.length);
        // UTF-16BE takes two bytes per character, and write keeps only the low 8 bits of the
        // length. A part must therefore stay under 128 characters; "one?" writes 8.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    /** One message, sent as one PDU per part. */
    private void deliver(String from, String... parts) throws Exception {
        // One PDU per part, all under the "pdus" extra, so a multi-part message arrives as a
        // single broadcast.
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = pdu(from, parts[i]);
        }
        Intent deliver = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).putExtra("pdus", pdus);
        app.sendBroadcast(deliver);
        settle();
        TestData.runServices();
    }

    @Test
    public void receivedMessageIsSavedAndNotifiedOnlyForTheDefaultApp() throws Exception {
        TestData.contact("Jun", "10010");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // While another app is the default, a delivered message is neither stored nor notified.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.mms");
        deliver("10010", "Not for us");
        assertEquals(0, TestData.count(Telephony.Sms.CONTENT_URI, null));
        assertNull(shadowOf(notifications).getNotification(SmsMessageReceiver.NOTIFICATION_ID));

        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        // The two parts are stored as one unread inbox row with the joined body "Lunch at one?".
        // The notification shows the contact's name and opens MessageDetailActivity for that
        // address.
        deliver("10010", "Lunch at ", "one?");
        assertEquals(1, TestData.count(Uri.parse("content://sms/inbox"), "address = ?", "10010"));
        assertEquals(1, TestData.count(Uri.parse("content://sms/inbox"), "address = ? AND body = ? AND read = 0", "10010", "Lunch at one?"));
        Notification shown = shadowOf(notifications).getNotification(SmsMessageReceiver.NOTIFICATION_ID);
        assertEquals("Jun", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10010", ((ThreadData) open.getParcelableExtra(MessageDetailActivity.EXTRA_THREAD_DATA)).address);

        // A message from another sender reuses NOTIFICATION_ID, so the shown notification now
        // opens that sender's thread.
        deliver("10086", "Your bill is ready");
        shown = shadowOf(notifications).getNotification(SmsMessageReceiver.NOTIFICATION_ID);
        open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("10086", ((ThreadData) open.getParcelableExtra(MessageDetailActivity.EXTRA_THREAD_DATA)).address);
    }

    @Test
    public void smsComponentsAreRegisteredAsThePlatformRequiresAndFollowTheMode() throws Exception {
        PackageManager pm = app.getPackageManager();
        // get(0) takes the first match, so each check needs at least one registered component. The
        // permission checks read the component's declared permission.
        ResolveInfo respond = pm.queryIntentServices(new Intent(android.telephony.TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, Uri.parse("smsto:10010")), 0).get(0);
        assertEquals(NoConfirmationSendService.class.getName(), respond.serviceInfo.name);
        assertEquals("android.permission.SEND_RESPOND_VIA_MESSAGE", respond.serviceInfo.permission);
        Intent wapPush = new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setType("application/vnd.wap.mms-message");
        ResolveInfo mms = pm.queryBroadcastReceivers(wapPush, 0).get(0);
        assertEquals(MmsMessageReceiver.class.getName(), mms.activityInfo.name);
        assertEquals("android.permission.BROADCAST_WAP_PUSH", mms.activityInfo.permission);

        Intent sms = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        // The setting is written by its literal name. After exitEasyMode no receiver resolves for
        // SMS_DELIVER, and enterEasyMode brings back SmsMessageReceiver guarded by BROADCAST_SMS.
        android.provider.Settings.System.putInt(app.getContentResolver(), "mz_easy_mode", 0);
        HomeUtils.exitEasyMode(app);
        assertTrue(pm.queryBroadcastReceivers(sms, 0).isEmpty());
        android.provider.Settings.System.putInt(app.getContentResolver(), "mz_easy_mode", 1);
        HomeUtils.enterEasyMode(app);
        ResolveInfo receiver = pm.queryBroadcastReceivers(sms, 0).get(0);
        assertEquals(SmsMessageReceiver.class.getName(), receiver.activityInfo.name);
        assertEquals("android.permission.BROADCAST_SMS", receiver.activityInfo.permission);
    }
}
