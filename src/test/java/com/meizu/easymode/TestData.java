/*
 * Shared helpers for the Robolectric tests. After providers() registers the host providers, they
 * seed contacts, call log entries and SMS rows through the content resolver, and read counts and
 * list rows back. They also run the IntentServices the app started and wait for asynchronous work.
 * settle is the common wait after clicks and screen builds, and runServices ends with it too.
 */
package com.meizu.easymode;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.easymode.easydialer.util.ContactsUtil;
import com.meizu.easymode.host.HostProviders;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Puts what a phone already holds into the provider stand-ins, and waits for the screens. */
public class TestData {
    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void providers() {
        HostProviders.register();
    }

    /** Adds a contact through the app's own ContactsUtil and returns its id. */
    public static long contact(String name, String... numbers) throws Exception {
        ContactsUtil.insertContacts(app(), name, Arrays.asList(numbers), null);
        // Sorting by _id descending makes the first row the contact with the largest id, which is
        // returned as the one just added.
        Cursor c = app().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id"},
                null, null, "_id DESC");
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return id;
    }

    public static void call(String number, int type, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /**
     * Returns the Uri of the inserted row. type takes a Telephony.Sms message-type constant, and
     * read is 0 or 1.
     */
    public static Uri sms(String address, String body, int type, int read, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.READ, read);
        values.put(Telephony.Sms.DATE, date);
        return app().getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
    }

    /**
     * The projection and sort order are null. args fill each ? of the selection in order, for
     * example count(uri, "number = ?", "10002").
     */
    public static int count(Uri uri, String selection, String... args) {
        Cursor c = app().getContentResolver().query(uri, null, selection, args, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    /** Runs the IntentServices that the app started, in order, as the platform would. */
    public static void runServices() throws Exception {
        // getNextStartedService removes each started intent as it returns it, so a service started
        // while another is handled is also run by this loop. Intents for services that are not
        // IntentServices are removed without being run.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<?> service = Class.forName(started.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(service)) {
                // Running create, then handleIntent, then destroy reproduces one onHandleIntent
                // pass on the test thread.
                Robolectric.buildIntentService(service.asSubclass(IntentService.class), started).create().handleIntent().destroy();
            }
        }
        settle();
    }

    /** A picture file, as a gallery would hand it to the photo picker. */
    public static Uri picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The color is part of the file name, so two pictures of different colors in one test do
        // not overwrite each other.
        File file = new File(app().getCacheDir(), "picked-" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The texts that each row of the list shows, joined by "|", leaving out the views with the given ids. */
    public static List<String> rows(ListView list, int... skippedIds) {
        // A fixed 480 px width and up to 3000 px of height give the ListView room to create child
        // views for every row that fits. Rows past 3000 px get no view and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row, skippedIds);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder out, int[] skippedIds) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int id : skippedIds) {
            if (view.getId() == id) {
                return;
            }
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // Texts within a row are joined by a pipe, with none before the first. For example, a
            // name view and a number view give "Hana|10086".
            out.append(out.length() == 0 ? "" : "|").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, skippedIds);
            }
        }
    }

    /** Lets loaders finish their background work and the main thread run what they post. */
    public static void settle() throws InterruptedException {
        // Eight rounds of idling and sleeping give background loader threads about 200 ms to post
        // their results. The final idle runs whatever the last sleep let them post.
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
