/*
 * Performs contact and call log changes off the main thread. Each intent carries an int under the
 * "action" key, and onHandleIntent dispatches it to one private handler, which reads that action's
 * extras and calls the matching ContactsUtil method. As an IntentService, it handles queued
 * intents one at a time on a worker thread, so separate requests never write at the same time.
 * RemoteException and OperationApplicationException from ContactsUtil are printed and dropped.
 * Success toasts are posted to the main thread for contact creation and deletion only, and the two
 * static helpers post a widget broadcast one second later.
 */
package com.meizu.easymode.easydialer.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.meizu.easymode.easydialer.R;
import com.meizu.easymode.easydialer.util.ContactsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs contacts and call log changes in the background.
 */
public class ContactsTaskService extends IntentService {
    /**
     * Intent extra key that holds the action code; the ACTION_ constants below are its values, and
     * each intent performs exactly one of them.
     */
    public static final String ACION = "action";
    /**
     * Used when the extra is missing; it matches no case, so such an intent does nothing.
     */
    public static final int ACTION_DEFAULT = 0;
    public static final int ACTION_DELETE_ALL_CALLLOG = 4;
    public static final int ACTION_DELETE_CALLLOG = 3;
    public static final int ACTION_DELETE_CONTACTS = 2;
    public static final int ACTION_DELETE_CONTACTS_PHOTO = 9;
    public static final int ACTION_DELETE_NUMBER = 5;
    public static final int ACTION_INSERT = 1;
    public static final int ACTION_INSERT_CONTACTS_NAME = 8;
    public static final int ACTION_INSERT_NUMBERS = 10;
    public static final int ACTION_UPDATE_CONTACTS_INFO = 6;
    public static final int ACTION_UPDATE_CONTACTS_PHOTO = 7;
    /**
     * Keys for the extras read by the handlers; a missing contact id is read as -1.
     */
    public static final String CONTACTS_ID = "contactsId";
    public static final String CONTACTS_NAME = "concactsName";
    public static final String CONTACTS_NUMLIST = "numlist";
    public static final String CONTACTS_PHOTO = "photo";
    private static final boolean DEBUG = true;
    public static final String DELETE_PHONE_NUMBER_ID_LIST = "deleteContactsNumIds";
    public static final String DELETE_RECORDS_ID_LIST = "deleteRecordsIdList";
    private static final String TAG = "ContactsTask";
    public static final String UPDATE_CONTACTS_NAME = "updateConcactsName";
    public static final String UPDATE_PHONE_NUMBER_ID_LIST = "updateNumIds";
    public static final String UPDATE_PHONE_NUMBER_LIST = "updateNums";

    public ContactsTaskService() {
        // The name passed to IntentService is used to name its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int action = intent.getIntExtra(ACION, ACTION_DEFAULT);
        Log.i(TAG, "onHandleIntent  action:" + action);
        // Each case hands the intent to one handler; a code with no case falls to default and is
        // ignored.
        switch (action) {
            case ACTION_INSERT:
                insertContacts(intent);
                break;
            case ACTION_DELETE_CONTACTS:
                deleteContacts(intent);
                break;
            case ACTION_DELETE_CALLLOG:
                deleteRecords(intent);
                break;
            case ACTION_DELETE_ALL_CALLLOG:
                deleteALLRecords();
                break;
            case ACTION_DELETE_NUMBER:
                deleteNumber(intent);
                break;
            case ACTION_UPDATE_CONTACTS_INFO:
                updateContactsInfo(intent);
                break;
            case ACTION_UPDATE_CONTACTS_PHOTO:
                updateContactsPhoto(intent);
                break;
            case ACTION_INSERT_CONTACTS_NAME:
                insertContactsName(intent);
                break;
            case ACTION_DELETE_CONTACTS_PHOTO:
                deleteContactsPhoto(intent);
                break;
            case ACTION_INSERT_NUMBERS:
                insertNumbers(intent);
                break;
            default:
                break;
        }
    }

    private void insertNumbers(Intent intent) {
        ArrayList<String> numbers = intent.getStringArrayListExtra(CONTACTS_NUMLIST);
        // The id is boxed from a primitive, so only the -1 default marks a missing extra.
        Long contactsId = intent.getLongExtra(CONTACTS_ID, -1L);
        // Nothing is written unless there is at least one number and a real id; otherwise the
        // intent is dropped without notice.
        if (numbers != null && numbers.size() > 0 && contactsId != null && !contactsId.equals(-1L)) {
            try {
                ContactsUtil.insertNumbers(this, contactsId, numbers);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteContactsPhoto(Intent intent) {
        Long contactsId = intent.getLongExtra(CONTACTS_ID, -1L);
        // The id is passed on as read, including -1 when the extra is absent.
        ContactsUtil.deleteContactsPhoto(this, contactsId);
    }

    private void insertContactsName(Intent intent) {
        Long contactsId = intent.getLongExtra(CONTACTS_ID, -1L);
        String updateContactsName = intent.getStringExtra(UPDATE_CONTACTS_NAME);
        ContactsUtil.insertContactsName(this, contactsId, updateContactsName);
    }

    private void updateContactsPhoto(Intent intent) {
        Long contactsId = intent.getLongExtra(CONTACTS_ID, -1L);
        // This is null when the photo extra was not set.
        Uri photoUri = (Uri) intent.getParcelableExtra(CONTACTS_PHOTO);
        ContactsUtil.saveUpdatedPhotoByContactsId(this, contactsId, photoUri);
    }

    private void updateContactsInfo(Intent intent) {
        Long contactsId = intent.getLongExtra(CONTACTS_ID, -1L);
        String updateContactsName = intent.getStringExtra(UPDATE_CONTACTS_NAME);
        // The name and both lists are null when their extras are absent; they are passed to
        // updateContacts as read.
        ArrayList<String> updateNumIds = intent.getStringArrayListExtra(UPDATE_PHONE_NUMBER_ID_LIST);
        ArrayList<String> updateContactsNums = intent.getStringArrayListExtra(UPDATE_PHONE_NUMBER_LIST);
        try {
            // -1 means no contact id was given
            if (contactsId.longValue() == -1L) {
                contactsId = null;
            }
            ContactsUtil.updateContacts(contactsId, updateContactsName, updateNumIds, updateContactsNums, this);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    private void deleteNumber(Intent intent) {
        List<String> deleteContactsNumIds = intent.getStringArrayListExtra(DELETE_PHONE_NUMBER_ID_LIST);
        try {
            ContactsUtil.deleteNumber(deleteContactsNumIds, this);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    private void deleteALLRecords() {
        // Clears the whole call log; this action reads no extras.
        ContactsUtil.deleteALLRecords(this);
    }

    private void deleteRecords(Intent intent) {
        List<String> idList = intent.getStringArrayListExtra(DELETE_RECORDS_ID_LIST);
        try {
            ContactsUtil.deleteRecords(idList, this);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    private void deleteContacts(Intent intent) {
        long contactsId = intent.getLongExtra(CONTACTS_ID, -1L);
        // A missing id only logs an error, with no toast, so the user gets no feedback.
        if (contactsId == -1L) {
            Log.e(TAG, "contactsId error");
        } else {
            Log.d(TAG, "deleteContacts contactsId:" + contactsId);
            // The toast is posted once this call returns; an exception thrown by it skips the
            // toast and ends this intent's handling.
            ContactsUtil.deleteContacts(getApplicationContext(), contactsId);
            showToastByRunnable(getString(R.string.handle_contacts_delete_success), Toast.LENGTH_SHORT);
        }
    }

    private void insertContacts(Intent intent) {
        String contactsName = intent.getStringExtra(CONTACTS_NAME);
        List<String> contactsNum = intent.getStringArrayListExtra(CONTACTS_NUMLIST);
        Log.d(TAG, "insertContacts    contactsName:" + contactsName);
        Uri phoneUri = (Uri) intent.getParcelableExtra(CONTACTS_PHOTO);
        try {
            // If this throws either checked exception, the toast is skipped and only the stack
            // trace is printed.
            ContactsUtil.insertContacts(this, contactsName, contactsNum, phoneUri);
            showToastByRunnable(getString(R.string.handle_contacts_create_success), Toast.LENGTH_SHORT);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the toast on the main thread, because the service works on its own thread.
     */
    private void showToastByRunnable(final CharSequence text, final int duration) {
        // A Handler bound to the main Looper runs the toast there; text and duration are final so
        // the Runnable can capture them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, duration).show();
            }
        });
    }

    /**
     * Tells the launcher's contacts widget, after a short delay, that contacts changed.
     */
    public static void sendBroadcastUpdateContacts(final Context context, Long contactsId) {
        Log.i(TAG, "sendBroadcastUpdateContacts");
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one; the broadcast is sent on that thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.meizu.flyme.easylauncher.CONTACTS_WIDGET");
                // The "flag" extra tells receivers whether the change was an update or a delete;
                // an update sends no contact id.
                intent.putExtra("flag", "update");
                context.sendBroadcast(intent);
            }
        }, 1000L);
    }

    /**
     * Tells the launcher's contacts widget, after a short delay, that a contact was deleted.
     */
    public static void sendBroadcastDeleteContacts(final Context context, final Long contactsId) {
        Log.i(TAG, "sendBroadcastDeleteContacts");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.meizu.flyme.easylauncher.CONTACTS_WIDGET");
                intent.putExtra("flag", "delete");
                // A delete also carries the contact id under the same CONTACTS_ID key that the
                // service itself reads.
                intent.putExtra(CONTACTS_ID, contactsId);
                context.sendBroadcast(intent);
            }
        }, 1000L);
    }
}
