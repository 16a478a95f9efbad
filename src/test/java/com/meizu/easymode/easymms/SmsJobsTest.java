/*
 * Checks the conversation list, deleting conversations, the message detail screen and the number
 * action screen. Each test runs with the default locale set to China, restored afterwards.
 * conversations seeds one contact and three messages, builds ConversationListActivity, and keeps
 * its controller in screen so a test can drive the rest of the lifecycle. Results are read through
 * TestData.rows, started intents and provider counts.
 */
package com.meizu.easymode.easymms;

import static com.meizu.easymode.TestData.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.easymode.TestData;
import com.meizu.easymode.easydialer.DialerActivity;
import com.meizu.easymode.easydialer.HandleContactsActivity;
import com.meizu.easymodecommon.data.ThreadData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {
    private final Locale locale = Locale.getDefault();
    private Activity activity;
    private ActivityController<ConversationListActivity> screen;

    @Before
    public void chinesePhone() {
        Locale.setDefault(Locale.CHINA);
        TestData.providers();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Seeds a sent and a received message for the contact, the received one from the +86 form of
     * the number. A newer message from 10086 is the only one seeded with 0 as its fourth argument.
     */
    private void conversations() throws Exception {
        long now = System.currentTimeMillis();
        TestData.contact("Ivy", "13800138000");
        TestData.sms("13800138000", "See you at six", Telephony.Sms.MESSAGE_TYPE_SENT, 1, now - 3000);
        TestData.sms("+8613800138000", "Dinner tonight?", Telephony.Sms.MESSAGE_TYPE_INBOX, 1, now - 5000);
        TestData.sms("10086", "Your balance is 10", Telephony.Sms.MESSAGE_TYPE_INBOX, 0, now - 1000);
        screen = Robolectric.buildActivity(ConversationListActivity.class).setup();
        activity = screen.get();
        settle();
    }

    @Test
    public void conversationListHasOneRowPerAddress() throws Exception {
        conversations();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Expected order: the write_sms entry, then 10086 as the newest thread, then a single
        // named row for both forms of the contact's number showing its latest body.
        List<String> rows = TestData.rows(list, R.id.time);
        assertEquals(Arrays.asList(activity.getString(com.meizu.flyme.easylauncher.R.string.write_sms),
                "10086|Your balance is 10", "Ivy|See you at six"), rows);
        // The 10086 row, seeded with 0, shows the status icon, and the contact's row does not.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.sms_status_iv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.sms_status_iv).getVisibility());

        // The controller drives pause, stop and destroy, and afterwards no observer may remain on
        // the SMS URI.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(Telephony.Sms.CONTENT_URI).isEmpty());
    }

    @Test
    public void deleteChosenThenAllConversations() throws Exception {
        conversations();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The action bar's right button switches the list into choosing. Rows are read before each
        // click, and their result is unused.
        View choose = activity.getActionBar().getCustomView().findViewById(R.id.rightButton);
        choose.performClick();
        TestData.rows(list);
        shadowOf(list).performItemClick(1);
        // A new message arrives after the choice and before delete. Only the contact's two
        // messages go, both number forms matched by the LIKE suffix, while the 10086 and new rows
        // stay.
        TestData.sms("95555", "Parcel arrived", Telephony.Sms.MESSAGE_TYPE_INBOX, 0, System.currentTimeMillis());
        settle();
        activity.findViewById(R.id.deleteBtn).performClick();
        TestData.runServices();
        settle();
        assertEquals(0, TestData.count(Telephony.Sms.CONTENT_URI, "address LIKE '%13800138000'"));
        assertEquals(2, TestData.count(Telephony.Sms.CONTENT_URI, null));

        choose.performClick();
        TestData.rows(list);
        shadowOf(list).performItemClick(0);
        // With one conversation chosen, the delete button shows the "delete" plural for a count of
        // 1.
        assertEquals(activity.getResources().getQuantityString(R.plurals.delete, 1, 1),
                ((TextView) activity.findViewById(R.id.deleteBtn)).getText().toString());
        // Pressing the button again before delete leads to every message being removed. A progress
        // dialog shows during deletion and is gone afterwards, and the list keeps one row.
        choose.performClick();
        activity.findViewById(R.id.deleteBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestData.runServices();
        settle();
        assertEquals(0, TestData.count(Telephony.Sms.CONTENT_URI, null));
        assertFalse(progress.isShowing());
        assertEquals(1, TestData.rows(list).size());
    }

    @Test
    public void conversationShowsBubblesMarksReadCallsReadsAloudAndLinksNumbers() throws Exception {
        long now = System.currentTimeMillis();
        // An unread received message with a number in its body, plus a sent reply. Opening the
        // thread must leave no unread rows.
        TestData.sms("13800138000", "Call 10010 later", Telephony.Sms.MESSAGE_TYPE_INBOX, 0, now - 5000);
        TestData.sms("13800138000", "OK", Telephony.Sms.MESSAGE_TYPE_SENT, 1, now - 1000);
        ThreadData thread = new ThreadData();
        thread.address = "13800138000";
        thread.label = "Ivy";
        activity = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra(MessageDetailActivity.EXTRA_THREAD_DATA, thread)).setup().get();
        settle();
        TestData.runServices();
        assertEquals(0, TestData.count(Telephony.Sms.CONTENT_URI, "read = 0"));

        ListView list = (ListView) activity.findViewById(R.id.list);
        TestData.rows(list);
        View received = list.getChildAt(0);
        View sent = list.getChildAt(1);
        assertEquals("Call 10010 later", ((TextView) received.findViewById(R.id.sms_body)).getText().toString());
        // Received bubbles have no sms_status view, and sent ones do.
        assertEquals(null, received.findViewById(R.id.sms_status));
        assertEquals("OK", ((TextView) sent.findViewById(R.id.sms_body)).getText().toString());
        assertTrue(sent.findViewById(R.id.sms_status) != null);
        // The reply is set to FAILED and then to QUEUED through the provider, and the list is
        // re-read after each change. A queued reply's status image has no drawable.
        for (int type : new int[]{Telephony.Sms.MESSAGE_TYPE_FAILED, Telephony.Sms.MESSAGE_TYPE_QUEUED}) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(Telephony.Sms.TYPE, type);
            activity.getContentResolver().update(Telephony.Sms.CONTENT_URI, values, "body = ?", new String[]{"OK"});
            settle();
            TestData.rows(list);
        }
        assertEquals(null, ((android.widget.ImageView) list.getChildAt(1).findViewById(R.id.sms_status)).getDrawable());

        // The voice tip reads the message body aloud.
        received.findViewById(R.id.voice_tip).performClick();
        assertEquals("Call 10010 later", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // The call button dials the thread's address with ACTION_CALL.
        activity.getActionBar().getCustomView().findViewById(R.id.callButton).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13800138000"), call.getData());

        TextView body = (TextView) received.findViewById(R.id.sms_body);
        // The number in the body must be the only link, and clicking it opens
        // NumberOperateActivity titled with that number.
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(body);
        Intent operate = shadowOf(activity).getNextStartedActivity();
        assertEquals(NumberOperateActivity.class.getName(), operate.getComponent().getClassName());
        assertEquals("10010", operate.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    }

    @Test
    public void numberActionsCallMessageOrAddAContact() throws Exception {
        activity = Robolectric.buildActivity(NumberOperateActivity.class,
                new Intent().putExtra(Intent.EXTRA_TITLE, "10010")).setup().get();
        ListView actions = (ListView) activity.findViewById(R.id.listView);
        TestData.rows(actions);
        // Rows 0 to 2 map in order to the dialer, the compose screen and HandleContactsActivity.
        // Intents are checked by resolving them, so they may be implicit.
        String[] screens = {DialerActivity.class.getName(), SmsMessagingEditActivity.class.getName(), HandleContactsActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            shadowOf(actions).performItemClick(i);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], activity.getPackageManager().resolveActivity(sent, 0).activityInfo.name);
            if (i == 0) {
                assertEquals(Uri.parse("tel:10010"), sent.getData());
            } else if (i == 1) {
                assertEquals(Uri.parse("smsto:10010"), sent.getData());
            } else {
                // The add-contact intent carries a ContentValues list whose first entry holds the
                // number in DATA1.
                assertEquals("10010", ((android.content.ContentValues) sent.getParcelableArrayListExtra("contentValues").get(0))
                        .getAsString(android.provider.ContactsContract.Data.DATA1));
            }
        }
    }
}
