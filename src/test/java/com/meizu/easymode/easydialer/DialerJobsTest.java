/*
 * Drives the dialer screens through Robolectric the way a user would. Each test seeds contacts or
 * call-log entries through TestData, builds DialerActivity or ContactsActivity from an intent,
 * clicks views by id, and then checks the shown text, the text-to-speech output and the intents
 * the screen started. The helpers share the activity field: open sets it, while text, press and
 * details read it, so they work only once a screen is open. Where a screen hands off to a picker,
 * the test reads the started intent and feeds a result back with receiveResult.
 */
package com.meizu.easymode.easydialer;

import static com.meizu.easymode.TestData.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.easymode.TestData;
import com.meizu.easymode.easydialer.fragment.DetailsFragment;
import com.meizu.easymode.easymms.SmsMessagingEditActivity;
import com.meizu.easymodecommon.SettingContract;
import com.meizu.easymodecommon.data.ThreadData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialerJobsTest {
    /**
     * Screen under test. Each open call replaces it, and the number-picker test sets it directly.
     */
    private Activity activity;

    @Before
    public void phone() {
        TestData.providers();
    }

    /**
     * Builds the activity through its full setup lifecycle and settles once. A second call, as in
     * dialActionOpensWithTheNumber, replaces the screen that every helper acts on.
     */
    private Activity open(Intent intent) throws InterruptedException {
        activity = Robolectric.buildActivity(DialerActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the keys in the given order and settles only after the last one, so press(one, zero,
     * zero, eight, six) leaves "10086" in the number field before anything is checked.
     */
    private void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
        settle();
    }

    /**
     * The fragment in R.id.content only feeds the failure message. The result is the first visible
     * DetailsFragment the manager holds, wherever it is attached.
     */
    private DetailsFragment details() {
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.content);
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DetailsFragment && f.isVisible()) {
                return (DetailsFragment) f;
            }
        }
        throw new AssertionError("no details shown, top is " + fragment);
    }

    @Test
    public void dialPadReadsKeysShowsTheContactDeletesAndCalls() throws Exception {
        TestData.contact("Alice", "10086");
        open(new Intent());
        press(R.id.one, R.id.zero, R.id.zero, R.id.eight, R.id.six);
        assertEquals("10086", text(R.id.contactsNumTv));
        // The shadow reports only the last utterance, which is "six" after five digits. Its queue
        // mode shows that key presses are added with QUEUE_ADD rather than flushing earlier
        // speech.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("six", speech.getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_ADD, speech.getQueueMode());
        assertEquals("Alice", text(R.id.contactsNameTv).trim());

        // Reading is switched off mid-test and the last spoken text is cleared, so the null check
        // proves the pound key stayed silent. "10086#" no longer matches the contact, so the name
        // field empties.
        Settings.System.putInt(activity.getContentResolver(), SettingContract.MZ_DIALPAD_READING, 0);
        speech.clearLastSpokenText();
        press(R.id.pound);
        assertEquals(null, speech.getLastSpokenText());
        assertEquals("", text(R.id.contactsNameTv));

        // Delete drops only the trailing '#'. Dialling then starts CALL_PRIVILEGED with a tel: URI
        // and clears the field.
        press(R.id.deleteBtn);
        assertEquals("10086", text(R.id.contactsNumTv));
        press(R.id.dialBtn);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.CALL_PRIVILEGED", call.getAction());
        assertEquals(Uri.parse("tel:10086"), call.getData());
        assertEquals("", text(R.id.contactsNumTv));

        // Star and pound are dialled as part of the number, and the decoded scheme-specific part
        // of the started intent must read "*100#".
        press(R.id.star, R.id.one, R.id.zero, R.id.zero, R.id.pound, R.id.dialBtn);
        assertEquals("*100#", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void dialActionOpensWithTheNumber() throws Exception {
        // The custom DIAL action must resolve to DialerActivity through the manifest, and the
        // number in its tel: data is shown on open.
        Intent dial = new Intent("com.meizu.flyme.easyLauncher.action.DIAL", Uri.parse("tel:12345"));
        assertEquals(DialerActivity.class.getName(),
                TestData.app().getPackageManager().resolveActivity(dial, 0).activityInfo.name);
        open(dial);
        assertEquals("12345", text(R.id.contactsNumTv));

        // With the MainFragment FLAG extra set to "favourites", pressing the contacts button must
        // show the contacts list.
        open(new Intent().putExtra(com.meizu.easymode.easydialer.fragment.MainFragment.FLAG, "favourites"));
        press(R.id.contactsBtn);
        assertTrue(activity.findViewById(R.id.contactsListview).isShown());
    }

    @Test
    public void callLogListsCallsAndOpensDetails() throws Exception {
        TestData.contact("Bob", "10010");
        long now = System.currentTimeMillis();
        // The missed call is newer, so with newest first it is row 0. Rows are '|'-joined fields,
        // with the known caller shown by name and the unknown one by number.
        TestData.call("10010", CallLog.Calls.INCOMING_TYPE, now - 60000);
        TestData.call("95555", CallLog.Calls.MISSED_TYPE, now);
        open(new Intent());
        // Opens the records view, runs queued main-looper work, and presses the action bar's right
        // title button before the list is read.
        activity.findViewById(R.id.recordsBtn).performClick();
        ShadowLooper.idleMainLooper();
        activity.getActionBar().getCustomView().findViewById(R.id.titleRightBtn).performClick();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.recordsListView);
        List<String> rows = TestData.rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("95555|Missed|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("Bob|Incoming|"));

        shadowOf(list).performItemClick(0);
        settle();
        // Details for a number with no contact show that number in strangeNumberTv.
        assertEquals("95555", ((TextView) details().getView().findViewById(R.id.strangeNumberTv)).getText().toString());
    }

    @Test
    public void contactsListInOrderAndDetailsCallAndMessage() throws Exception {
        TestData.contact("Zoe", "10001");
        TestData.contact("Carol", "10002", "10003");
        open(new Intent());
        press(R.id.contactsBtn);
        ListView list = (ListView) activity.findViewById(R.id.contactsListview);
        // The contact inserted second is listed first, so the order follows the names, not the
        // insertion order.
        assertEquals(java.util.Arrays.asList("Carol", "Zoe"), TestData.rows(list));

        // Row 1 is the single-number contact. Its send-message button starts
        // SmsMessagingEditActivity with a ThreadData addressed to that number, and back closes the
        // details before row 0 is opened.
        shadowOf(list).performItemClick(1);
        settle();
        details().getView().findViewById(R.id.sendSMSBtn).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsMessagingEditActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("10001", ((ThreadData) sms.getParcelableExtra(SmsMessagingEditActivity.SMS_RECIPIENT_EXTRA)).address);
        details().getView().findViewById(R.id.backBtn).performClick();
        settle();

        shadowOf(list).performItemClick(0);
        settle();
        View details = details().getView();
        assertEquals(java.util.Arrays.asList("Carol", "10002", "10003"), TestData.rows((ListView) details.findViewById(R.id.numberListView)));
        // For the two-number contact, calling first starts NumberListActivity for a result. The
        // "number" extra it returns decides the tel: URI that is dialled.
        details.findViewById(R.id.callBtn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NumberListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("number", "10003"));
        Intent call = shadowOf(activity).getNextStartedActivity();
        // Started intents without data are skipped until the call intent is reached.
        while (call != null && call.getData() == null) {
            call = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Uri.parse("tel:10003"), call.getData());
    }

    @Test
    public void numberPickerReturnsTheChosenNumber() throws Exception {
        TestData.contact("Erin", "10005");
        Intent pickIntent = new Intent(ContactsActivity.ACTION_PHONE_NUMBER_PICK);
        assertEquals(ContactsActivity.class.getName(),
                TestData.app().getPackageManager().resolveActivity(pickIntent, 0).activityInfo.name);
        activity = Robolectric.buildActivity(ContactsActivity.class, pickIntent).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.contactsListview);
        assertEquals("Erin", TestData.rows(list).get(0));
        shadowOf(list).performItemClick(0);
        activity.findViewById(R.id.addBtn).performClick();
        // Picking row 0 and pressing add finishes the picker with RESULT_OK and the row's number
        // in a "number" extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("10005", shadowOf(activity).getResultIntent().getStringExtra("number"));
    }
}
