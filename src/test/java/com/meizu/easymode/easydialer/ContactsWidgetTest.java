/*
 * Checks the contacts home-screen widget and its six slots. Every slot starts with the default
 * text. Tapping an empty slot opens ContactsActivity to pick a contact, and tapping a filled one
 * opens DetailsActivity, whose title button empties the slot. An ACTION broadcast fills a slot
 * directly. A rename or a deletion reaches the slot through the app's broadcasts, which are
 * delayed by a second. placeWidget is also used by StartApp.
 */
package com.meizu.easymode.easydialer;

import static com.meizu.easymode.TestData.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.easymode.TestData;
import com.meizu.easymode.easydialer.Model.ContactsInfo;
import com.meizu.easymode.easydialer.service.ContactsTaskService;
import com.meizu.easymode.easydialer.util.ContactsUtil;
import com.meizu.easymode.easydialer.util.WidgetSharedPreferencesUtil;
import com.meizu.easymode.easydialer.widget.ContactsWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ContactsWidgetTest {
    /**
     * Index i holds the text view of slot i + 1, and slot(i) reads that view from the widget's
     * current rendering.
     */
    private static final int[] SLOTS = {R.id.widgetTv1, R.id.widgetTv2, R.id.widgetTv3, R.id.widgetTv4, R.id.widgetTv5, R.id.widgetTv6};
    private final Application app = (Application) TestData.app();
    private int widget;

    public static int placeWidget(Application app) throws InterruptedException {
        // createWidget inflates the layout and runs the provider's update; settling lets the
        // loading started by that update finish.
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ContactsWidgetProvider.class, R.layout.contacts_widget_layout);
        settle();
        return widget;
    }

    private View view() {
        // The view is fetched again on every call, so each read shows the widget's latest
        // rendering.
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget);
    }

    private String slot(int index) {
        return ((TextView) view().findViewById(SLOTS[index])).getText().toString();
    }

    /** Waits out the widget broadcasts that the app sends a second later. */
    private void later() throws InterruptedException {
        // Moving the main looper clock on by 1100 ms runs the messages posted with a one-second
        // delay. settle then lets the work they start finish.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    private Intent tapFirstSlot() {
        view().findViewById(R.id.widgetImg1).performClick();
        // The click fires the slot's pending intent, and the started activity's intent is taken
        // from the app's queue.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void slotsPickOpenRemoveAndFollowContacts() throws Exception {
        TestData.providers();
        long hana = TestData.contact("Hana", "10086");
        widget = placeWidget(app);
        for (int i = 0; i < SLOTS.length; i++) {
            assertEquals(app.getString(R.string.widget_default_text), slot(i));
        }

        Intent pick = tapFirstSlot();
        assertEquals(ContactsActivity.class.getName(), pick.getComponent().getClassName());
        Activity contacts = Robolectric.buildActivity(ContactsActivity.class, pick).setup().get();
        settle();
        shadowOf((ListView) contacts.findViewById(R.id.contactsListview)).performItemClick(0);
        contacts.findViewById(R.id.addBtn).performClick();
        settle();
        assertEquals("Hana", slot(0));

        Intent open = tapFirstSlot();
        assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        settle();
        details.getActionBar().getCustomView().findViewById(R.id.titleRightBtn).performClick();
        settle();
        assertEquals(app.getString(R.string.widget_default_text), slot(0));

        // The flag "select", with viewId widgetTv2 and Hana's id, fills the second slot without
        // going through the picker.
        app.sendBroadcast(new Intent(ContactsWidgetProvider.ACTION).putExtra("flag", "select")
                .putExtra("viewId", R.id.widgetTv2).putExtra("contactsId", hana));
        settle();
        assertEquals("Hana", slot(1));
        // The contact is renamed in the provider first, and then the update broadcast is sent. The
        // slot shows "Hana Mori" only after the delayed refresh.
        ContactsUtil.updateContacts(hana, "Hana Mori", null, null, app);
        ContactsTaskService.sendBroadcastUpdateContacts(app, hana);
        later();
        assertEquals("Hana Mori", slot(1));

        ContactsUtil.deleteContacts(app, hana);
        ContactsTaskService.sendBroadcastDeleteContacts(app, hana);
        later();
        assertEquals(app.getString(R.string.widget_default_text), slot(1));
        // After the deletion, a slot record for widgetTv2 is passed to UpdateContactsInfo. A null
        // contact id afterwards shows that the slot no longer holds Hana.
        ArrayList<ContactsInfo> stored = new ArrayList<>(Collections.singletonList(new ContactsInfo(R.id.widgetTv2, R.id.widgetImg2)));
        WidgetSharedPreferencesUtil.UpdateContactsInfo(app, stored);
        assertNull(stored.get(0).getContactsId());
    }
}
