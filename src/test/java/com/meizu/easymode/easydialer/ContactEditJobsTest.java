/*
 * Walks the dialer's contact and call log editing flows end to end under Robolectric. One test
 * creates a contact with a photo from digits typed on the dial pad. Another opens the editor
 * through the insert intent and survives recreation. A third renames a contact, changes its
 * numbers, sets and removes its photo, then deletes it. The last deletes chosen call log entries,
 * then all of them. Each test clicks real views, settles, runs the services the app started, and
 * then checks the providers through the cursor helpers. The activity field holds the screen being
 * driven and is reassigned whenever a new one is built.
 */
package com.meizu.easymode.easydialer;

import static com.meizu.easymode.TestData.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.meizu.easymode.TestData;
import com.meizu.easymode.easydialer.fragment.HandleContactsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactEditJobsTest {
    private Activity activity;

    /**
     * Registers the host providers before each test, so every query and insert in it goes to them.
     */
    @Before
    public void phone() {
        TestData.providers();
    }

    /**
     * Settling after each click lets the loaders and fragment changes it starts finish before the
     * next view lookup.
     */
    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    private void clickTitleButton() throws InterruptedException {
        // The title's right button sits in the action bar's custom view, outside the content view,
        // so activity.findViewById would not reach it.
        activity.getActionBar().getCustomView().findViewById(R.id.titleRightBtn).performClick();
        settle();
    }

    /**
     * Only a visible HandleContactsFragment counts, because the fragment manager can hold others.
     * If none is visible, the test fails at once.
     */
    private HandleContactsFragment editor() {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof HandleContactsFragment && f.isVisible()) {
                return (HandleContactsFragment) f;
            }
        }
        throw new AssertionError("no editor shown");
    }

    private ViewGroup numberEditors() {
        // Each number has its own EditText child in editTextLayout, so index 0 is the first number
        // field.
        return (ViewGroup) editor().getView().findViewById(R.id.editTextLayout);
    }

    private EditText numberEditor(int index) {
        return (EditText) numberEditors().getChildAt(index);
    }

    /** Picks a photo in the gallery and crops it, as the editor asks. */
    private void pickPhoto(int color) throws Exception {
        // The first result carries the picked file's Uri; the second, for the crop, carries no
        // data.
        editor().onActivityResult(HandleContactsFragment.PHOTO_ZOOM, Activity.RESULT_OK, new Intent().setData(TestData.picture(color)));
        editor().onActivityResult(HandleContactsFragment.PHOTO_RESULT, Activity.RESULT_OK, null);
    }

    private static List<String> numbers(long contactId) {
        // Sorting by _id returns the numbers in the order their rows were inserted.
        Cursor c = TestData.app().getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, "_id");
        List<String> numbers = new ArrayList<>();
        while (c.moveToNext()) {
            numbers.add(c.getString(0));
        }
        c.close();
        return numbers;
    }

    private static String name(long contactId) {
        Cursor c = TestData.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, "_id = ?", new String[]{String.valueOf(contactId)}, null);
        String name = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return name;
    }

    private static int photos(long contactId) {
        // Only photo rows whose data15 blob is set are counted, so a photo row with a null blob
        // gives 0.
        return TestData.count(ContactsContract.Data.CONTENT_URI, "contact_id = ? AND mimetype = ? AND data15 IS NOT NULL",
                String.valueOf(contactId), Photo.CONTENT_ITEM_TYPE);
    }

    private static long onlyContact(String name) {
        Cursor c = TestData.app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id"},
                "display_name = ?", new String[]{name}, null);
        // Exactly one contact may have this name, so a second contact saved under the same name
        // fails here.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    @Test
    public void createContactFromTheDialerWithTwoNumbersAndAPhoto() throws Exception {
        activity = Robolectric.buildActivity(DialerActivity.class).setup().get();
        settle();
        // Pressing 1, 2, 3 on the pad and then save opens the editor with "123" already in the
        // first number field.
        for (int key : new int[]{R.id.one, R.id.two, R.id.three}) {
            activity.findViewById(key).performClick();
        }
        click(R.id.saveBtn);
        assertEquals("123", numberEditor(0).getText().toString());
        ((EditText) activity.findViewById(R.id.contactsNameEtx)).setText("Frank");
        // The test fills a second number field, so the saved contact is expected to hold both 123
        // and 456.
        numberEditor(1).setText("456");
        pickPhoto(Color.RED);
        click(R.id.completeBtn);
        TestData.runServices();

        assertEquals("Contact created", ShadowToast.getTextOfLatestToast());
        long frank = onlyContact("Frank");
        assertEquals(Arrays.asList("123", "456"), numbers(frank));
        assertEquals(1, photos(frank));

        // Starting a new contact named "Frank" again from the contacts tab does not save it. A
        // dialog asks about merging, and its message must be the handle_merge_contacts string.
        click(R.id.contactsBtn);
        clickTitleButton();
        ((EditText) activity.findViewById(R.id.contactsNameEtx)).setText("Frank");
        click(R.id.completeBtn);
        AlertDialog merge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.handle_merge_contacts), shadowOf(merge).getMessage().toString());
    }

    @Test
    public void insertActionOpensTheEditorWithTheNumber() throws Exception {
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        phone.put(Phone.DATA1, "13912345678");
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("contentValues", new ArrayList<>(Arrays.asList(phone)));
        // The insert intent passes its prefilled rows as a ContentValues list under
        // "contentValues". The assertion first checks that the manifest routes this intent to
        // HandleContactsActivity.
        Intent insert = new Intent(HandleContactsActivity.ACTION_INSERT).setType("vnd.android.cursor.dir/contact").putExtras(extras);
        assertEquals(HandleContactsActivity.class.getName(),
                TestData.app().getPackageManager().resolveActivity(insert, 0).activityInfo.name);
        ActivityController<HandleContactsActivity> screen = Robolectric.buildActivity(HandleContactsActivity.class, insert).setup();
        activity = screen.get();
        settle();
        assertEquals("13912345678", numberEditor(0).getText().toString());

        // After the activity is recreated, exactly one fragment must be present, so the editor is
        // not added a second time.
        activity = screen.recreate().get();
        settle();
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        ((EditText) activity.findViewById(R.id.contactsNameEtx)).setText("Ivy");
        editor().onActivityResult(HandleContactsFragment.PHOTO_ZOOM, Activity.RESULT_OK, new Intent().setData(TestData.picture(Color.BLUE)));
        // The crop is cancelled after a picture was picked, so the saved contact must end up with
        // no photo.
        editor().onActivityResult(HandleContactsFragment.PHOTO_RESULT, Activity.RESULT_CANCELED, null);
        click(R.id.completeBtn);
        TestData.runServices();
        assertEquals(0, photos(onlyContact("Ivy")));
    }

    /** Opens the contact's details from the contacts tab, then its editor. */
    private void edit(int row) throws Exception {
        click(R.id.contactsBtn);
        // Row 0 is Gina, the only contact; tapping it opens her details, and the title button then
        // opens her editor.
        shadowOf((ListView) activity.findViewById(R.id.contactsListview)).performItemClick(row);
        settle();
        clickTitleButton();
    }

    @Test
    public void editRenamesChangesNumbersSetsAndRemovesThePhotoThenDeletes() throws Exception {
        // The editor shows Gina's two numbers and one more empty field at index 2. Clearing index
        // 1 and filling index 2 turns 111, 222 into 333, 444.
        long gina = TestData.contact("Gina", "111", "222");
        activity = Robolectric.buildActivity(DialerActivity.class).setup().get();
        settle();
        edit(0);
        ((EditText) activity.findViewById(R.id.contactsNameEtx)).setText("Gina Lee");
        numberEditor(0).setText("333");
        numberEditor(1).setText("");
        numberEditor(2).setText("444");
        pickPhoto(Color.BLUE);
        click(R.id.completeBtn);
        TestData.runServices();
        assertEquals("Gina Lee", name(gina));
        assertEquals(Arrays.asList("333", "444"), numbers(gina));
        assertEquals(1, photos(gina));

        activity = Robolectric.buildActivity(DialerActivity.class).setup().get();
        settle();
        edit(0);
        // The photo button opens a list of choices, and choosing item 1 saves the contact without
        // a photo, as the count of 0 checks.
        click(R.id.phoneBtn);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choices).clickOnItem(1);
        click(R.id.completeBtn);
        TestData.runServices();
        assertEquals(0, photos(gina));

        activity = Robolectric.buildActivity(DialerActivity.class).setup().get();
        settle();
        edit(0);
        // Delete is clicked without settling first; runServices performs the deletion, and the
        // toast then confirms it.
        editor().getView().findViewById(R.id.deleteBtn).performClick();
        TestData.runServices();
        assertEquals("Contact deleted", ShadowToast.getTextOfLatestToast());
        assertNull(name(gina));
        activity = Robolectric.buildActivity(DialerActivity.class).setup().get();
        settle();
        click(R.id.contactsBtn);
        assertEquals(0, ((ListView) activity.findViewById(R.id.contactsListview)).getCount());
    }

    @Test
    public void deleteChosenCallsThenAll() throws Exception {
        long now = System.currentTimeMillis();
        // Three outgoing calls, to 10000, 10001 and 10002, are each a minute older than the last.
        // Rows 0 and 1 are expected to be the two newest, which leaves only 10002.
        for (int i = 0; i < 3; i++) {
            TestData.call("1000" + i, CallLog.Calls.OUTGOING_TYPE, now - i * 60000);
        }
        activity = Robolectric.buildActivity(DialerActivity.class).setup().get();
        settle();
        click(R.id.recordsBtn);
        clickTitleButton();
        ListView choices = (ListView) activity.findViewById(R.id.recordsListView);
        // More than one fragment can contain a view with the records list id, so the list inside
        // the visible DeleteCallLogFragment is the one used.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().findViewById(R.id.recordsListView) != null
                    && f.getClass().getSimpleName().equals("DeleteCallLogFragment")) {
                choices = (ListView) f.getView().findViewById(R.id.recordsListView);
            }
        }
        // Laying the list out gives it child views, so performItemClick has rows to click.
        TestData.rows(choices);
        shadowOf(choices).performItemClick(0);
        shadowOf(choices).performItemClick(1);
        ((View) choices.getParent()).findViewById(R.id.deleteBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        TestData.runServices();
        assertEquals(1, TestData.count(CallLog.Calls.CONTENT_URI, null));
        assertEquals(1, TestData.count(CallLog.Calls.CONTENT_URI, "number = ?", "10002"));

        // Pressing the title button again before delete removes every remaining entry; the
        // provider count and the list must both be empty afterwards.
        activity.getActionBar().getCustomView().findViewById(R.id.titleRightBtn).performClick();
        ((View) choices.getParent()).findViewById(R.id.deleteBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        TestData.runServices();
        assertEquals(0, TestData.count(CallLog.Calls.CONTENT_URI, null));
        assertEquals(0, ((ListView) activity.findViewById(R.id.recordsListView)).getCount());
    }
}
