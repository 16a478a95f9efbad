/*
 * Drives a home-screen widget with six contact slots, each a text view paired with an image view.
 * Broadcasts carrying a "flag" extra either assign a contact to a slot, clear slots or just
 * redraw. Each path rebuilds the six-slot list through getContactsInfoList, saves any change with
 * WidgetSharedPreferencesUtil.saveContactsInfo, then calls updateAllUI. updateAllUI sets click
 * targets and placeholders on one RemoteViews on the calling thread. It then hands slots that have
 * a contact id to QueryContactsInfoTask, which fills names and photos on a background thread and
 * pushes the finished views to every instance of this widget.
 */
package com.meizu.easymode.easydialer.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.RemoteViews;

import com.meizu.easymode.easydialer.ContactsActivity;
import com.meizu.easymode.easydialer.DetailsActivity;
import com.meizu.easymode.easydialer.Model.ContactsInfo;
import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.util.WidgetSharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactsWidgetProvider extends AppWidgetProvider {

    public static final String ACTION = "com.meizu.flyme.easylauncher.CONTACTS_WIDGET";
    /**
     * Extra key whose value picks the branch in onReceive; an intent without it gets only the base
     * class handling.
     */
    public static final String FLAG = "flag";
    public static final String FLAG_SELECT_CONTACTS = "select";
    public static final String FLAG_UPDATE = "update";
    public static final String FLAG_DELETE = "delete";

    /**
     * Extra keys for the contact id and for the slot's text view id; KEY_VIEW_ID is also put on
     * the activity intents built for each slot.
     */
    public static final String KEY_CONTACTS_ID = "contactsId";
    public static final String KEY_VIEW_ID = "viewId";

    private static final String TAG = "ContactsWidgetProvider";
    /**
     * Gates only the Log.d calls; the Log.i calls always run.
     */
    private static final boolean DEBUG = true;

    private static final Class DETAILS_ACTIVITY = DetailsActivity.class;
    private static final Class CONTACTS_ACTIVITY = ContactsActivity.class;


    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class first dispatches the standard widget broadcasts such as onUpdate; the
        // flag handling below then runs on every broadcast this receiver gets.
        super.onReceive(context, intent);
        String flag = intent.getStringExtra(FLAG);
        Log.i(TAG, "onReceive flag:" + flag);

        if (flag != null) {
            if (flag.equals(FLAG_SELECT_CONTACTS)) {
                // A missing view id defaults to -1, which matches no slot in selectContacts, so
                // nothing is saved but the widget is still redrawn.
                int viewId = intent.getIntExtra(KEY_VIEW_ID, -1);
                Long contactsId = intent.getLongExtra(KEY_CONTACTS_ID, -1);
                selectContacts(context, viewId, contactsId);
            } else if (flag.equals(FLAG_UPDATE)) {
                ArrayList<ContactsInfo> infoList = getContactsInfoList(context);
                updateAllUI(context, infoList);
            } else if (flag.equals(FLAG_DELETE)) {
                Long contactsId = intent.getLongExtra(KEY_CONTACTS_ID, -1);
                Integer viewId = intent.getIntExtra(KEY_VIEW_ID, -1);
                ArrayList<ContactsInfo> infoList = getContactsInfoList(context);

                // A given view id clears that slot; otherwise every slot holding the contact is cleared
                for (ContactsInfo info : infoList) {
                    // getIntExtra never returns null, so only the -1 default, meaning no view id
                    // was sent, falls through to matching by contact id.
                    if (viewId != null && !viewId.equals(-1)) {
                        if (info.getViewId().equals(viewId)) {
                            info.setContactsId(null);
                            // Saves -1 rather than null as the slot's id; updateAllUI sends both
                            // null and -1 slots to the contact picker when tapped.
                            WidgetSharedPreferencesUtil.saveContactsInfo(context, info.getViewId(), -1L);
                        }
                    } else if (info.getContactsId() != null && contactsId != null) {
                        if (info.getContactsId().equals(contactsId)) {
                            info.setContactsId(null);
                            WidgetSharedPreferencesUtil.saveContactsInfo(context, info.getViewId(), -1L);
                        }
                    }
                }
                // The cleared entries already hold null in this list, so those slots get
                // placeholders in this redraw.
                updateAllUI(context,infoList);
            }
        }
    }

    /**
     * Builds a new list on each call, one entry per slot pairing a text view id with its image
     * view id, in slot order 1 to 6, and passes it to UpdateContactsInfo before returning it;
     * every branch in this class works on such a new list.
     */
    private ArrayList<ContactsInfo> getContactsInfoList(Context context) {
        if (DEBUG) Log.d(TAG, "updateContactsInfoList");
        ArrayList<ContactsInfo> infoList = new ArrayList<>();
        infoList.add(new ContactsInfo(R.id.widgetTv1, R.id.widgetImg1));
        infoList.add(new ContactsInfo(R.id.widgetTv2, R.id.widgetImg2));
        infoList.add(new ContactsInfo(R.id.widgetTv3, R.id.widgetImg3));
        infoList.add(new ContactsInfo(R.id.widgetTv4, R.id.widgetImg4));
        infoList.add(new ContactsInfo(R.id.widgetTv5, R.id.widgetImg5));
        infoList.add(new ContactsInfo(R.id.widgetTv6, R.id.widgetImg6));
        WidgetSharedPreferencesUtil.UpdateContactsInfo(context, infoList);
        return infoList;
    }

    private void selectContacts(Context context, int viewId, Long contactsId) {
        ArrayList<ContactsInfo> infoList = getContactsInfoList(context);
        for (ContactsInfo info : infoList) {
            // The stored Integer is unboxed against the int argument; only the first matching slot
            // changes, and the id is set in memory for the redraw as well as saved.
            if (info.getViewId() == viewId) {
                info.setContactsId(contactsId);
                WidgetSharedPreferencesUtil.saveContactsInfo(context, viewId, contactsId);
                break;
            }
        }
        updateAllUI(context, infoList);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (DEBUG) Log.d(TAG, "onUpdate");
        // updateAllUI targets the provider's ComponentName, so every placed instance gets the same
        // views whatever appWidgetIds holds.
        ArrayList<ContactsInfo> infoList = getContactsInfoList(context);
        updateAllUI(context, infoList);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    private void updateAllUI(Context context, ArrayList<ContactsInfo> infoList) {
        // One RemoteViews collects all six slots; it is filled partly here and partly in the
        // background task, then applied once in onPostExecute.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.contacts_widget_layout);
        PendingIntent pendingIntent;
        Intent intent;
        ArrayList<ContactsInfo> updateInfoList = new ArrayList<>();
        for (ContactsInfo info : infoList) {
            // A null or -1 id means the slot is empty and tapping its image opens the contact
            // picker; otherwise tapping opens the details screen for that contact.
            if (info.getContactsId() != null && !info.getContactsId().equals(-1L)) {
                intent = new Intent(context, DETAILS_ACTIVITY);
                intent.putExtra("action", DetailsActivity.ACTION_CONTACTS_DETAILS);
                intent.putExtra("id", info.getContactsId());
                intent.putExtra(KEY_VIEW_ID, info.getViewId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The slot's view id is the request code, which keeps the six PendingIntents
                // distinct; intents that differ only in extras would otherwise resolve to one
                // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one.
                pendingIntent = PendingIntent.getActivity(context, info.getViewId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intent = new Intent(context, CONTACTS_ACTIVITY);
                intent.putExtra("action", ContactsActivity.ACTION_CONTACTS);
                intent.putExtra(KEY_VIEW_ID, info.getViewId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                pendingIntent = PendingIntent.getActivity(context, info.getViewId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The click target is the image view, not the text view.
            remoteViews.setOnClickPendingIntent(info.getImgViewId(), pendingIntent);

            // Slots with any non-null id get their name and photo from the background task; only
            // null slots get the placeholder text and colour here.
            if (info.getContactsId() != null) {
                updateInfoList.add(info);
            } else {
                remoteViews.setTextViewText(info.getViewId(), context.getString(R.string.widget_default_text));
                // Each image view has a fixed placeholder colour, for example widgetImg3 gets the
                // cyan drawable; an image id outside the six leaves imgId at 0.
                int imgId = 0;
                if (info.getImgViewId().equals(R.id.widgetImg1)) {
                    imgId = R.drawable.ic_mz_contact_default_color_limegreen;
                } else if (info.getImgViewId().equals(R.id.widgetImg2)) {
                    imgId = R.drawable.ic_mz_contact_default_color_brown;
                } else if (info.getImgViewId().equals(R.id.widgetImg3)) {
                    imgId = R.drawable.ic_mz_contact_default_color_cyan;
                } else if (info.getImgViewId().equals(R.id.widgetImg4)) {
                    imgId = R.drawable.ic_mz_contact_default_normal;
                } else if (info.getImgViewId().equals(R.id.widgetImg5)) {
                    imgId = R.drawable.ic_mz_contact_default_color_red;
                } else if (info.getImgViewId().equals(R.id.widgetImg6)) {
                    imgId = R.drawable.ic_mz_contact_default_color_chocolate;
                }
                remoteViews.setImageViewResource(info.getImgViewId(), imgId);
            }
        }
        // Contact queries and photo decoding happen on the task's background thread; the partly
        // filled RemoteViews goes with the task and is applied only when it finishes.
        QueryContactsInfoTask queryContactsInfoTask = new QueryContactsInfoTask(context, updateInfoList, remoteViews);
        queryContactsInfoTask.execute();
    }

    /**
     * Writes the name and photo of each slot that has a contact into the shared RemoteViews on a
     * background thread, then applies the views on the main thread.
     */
    class QueryContactsInfoTask extends AsyncTask<Integer, Integer, RemoteViews> {

        private ArrayList<ContactsInfo> updateInfoList;
        private Context context;
        private RemoteViews remoteViews;

        public QueryContactsInfoTask(Context context, ArrayList<ContactsInfo> updateInfoList, RemoteViews remoteViews) {
            this.updateInfoList = updateInfoList;
            this.context = context;
            this.remoteViews = remoteViews;
        }

        @Override
        protected RemoteViews doInBackground(Integer... params) {
            PendingIntent pendingIntent;
            Intent intent;
            Cursor cursor = null;
            InputStream input = null;
            String name;
            Log.i(TAG, "updateInfo  size:" + updateInfoList.size());
            for (ContactsInfo info : updateInfoList) {
                // Entries holding -1 reach this list but are skipped here.
                if (info.getContactsId() != null && !info.getContactsId().equals(-1L)) {
                    try {
                        // Looks up DISPLAY_NAME by _id; one row is expected, but the loop below
                        // writes each row's name to the same text view, so the last row would win.
                        cursor = context.getContentResolver()
                                .query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, "_id = ?", new String[]{String.valueOf(info.getContactsId())}, null);
                        if (cursor.getCount() == 0) {
                            // The contact no longer exists: let the slot pick a new one
                            intent = new Intent(context, CONTACTS_ACTIVITY);
                            intent.putExtra("action", ContactsActivity.ACTION_CONTACTS);
                            intent.putExtra(KEY_VIEW_ID, info.getViewId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            pendingIntent = PendingIntent.getActivity(context, info.getViewId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            remoteViews.setOnClickPendingIntent(info.getImgViewId(), pendingIntent);
                            remoteViews.setTextViewText(info.getViewId(), context.getString(R.string.widget_default_text));
                        } else if (cursor.getCount() != 0) {
                            while (cursor.moveToNext()) {
                                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                // A null or empty display name shows the contacts_no_name string
                                // instead.
                                if (name == null || name.length() == 0) {
                                    remoteViews.setTextViewText(info.getViewId(), context.getString(R.string.contacts_no_name));
                                } else {
                                    remoteViews.setTextViewText(info.getViewId(), name);
                                }
                            }
                        }
                        // The photo is looked up even when the name query returned no rows;
                        // passing true asks for the high-resolution photo when one exists.
                        Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, info.getContactsId());
                        input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactPhotoUri, true);
                        // decodeStream returns null when there is no photo stream or it cannot be
                        // decoded; that case falls back to the same per-slot placeholder colours
                        // as updateAllUI.
                        Bitmap contactPhoto = BitmapFactory.decodeStream(input);
                        if (contactPhoto != null) {
                            remoteViews.setImageViewBitmap(info.getImgViewId(), contactPhoto);
                        } else {
                            int imgId = 0;
                            if (info.getImgViewId().equals(R.id.widgetImg1)) {
                                imgId = R.drawable.ic_mz_contact_default_color_limegreen;
                            } else if (info.getImgViewId().equals(R.id.widgetImg2)) {
                                imgId = R.drawable.ic_mz_contact_default_color_brown;
                            } else if (info.getImgViewId().equals(R.id.widgetImg3)) {
                                imgId = R.drawable.ic_mz_contact_default_color_cyan;
                            } else if (info.getImgViewId().equals(R.id.widgetImg4)) {
                                imgId = R.drawable.ic_mz_contact_default_normal;
                            } else if (info.getImgViewId().equals(R.id.widgetImg5)) {
                                imgId = R.drawable.ic_mz_contact_default_color_red;
                            } else if (info.getImgViewId().equals(R.id.widgetImg6)) {
                                imgId = R.drawable.ic_mz_contact_default_color_chocolate;
                            }
                            remoteViews.setImageViewResource(info.getImgViewId(), imgId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cursor and stream are closed after each contact, not once at the
                        // end.
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return remoteViews;
        }

        @Override
        protected void onPostExecute(RemoteViews remoteViews) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context,ContactsWidgetProvider.class);
            appWidgetManager.updateAppWidget(componentName,remoteViews);
        }
    }

}
