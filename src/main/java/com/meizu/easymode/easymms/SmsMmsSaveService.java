package com.meizu.easymode.easymms;

import android.app.Activity;
import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;

import com.meizu.easymodecommon.EMPhoneNumberUtils;
import com.meizu.easymodecommon.data.ThreadData;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A service that saves, deletes and marks as read text messages
 */
public class SmsMmsSaveService extends IntentService {
    private static final String TAG = "SmsMmsSaveService";

    public static final String ACTION_DELETE_THREADS = "delete_threads";
    public static final String ACTION_SAVE_SMS = "save_sms";
    public static final String ACTION_UPDATE_SMS_READ_STATUS = "update_sms_read_status";
    public static final String ACTION_SAVE_INBOX_SMS = "save_inbox_sms";

    public static final String EXTRA_THREAD_IDS = "thread_ids";
    public static final String EXTRA_CALLBACK_INTENT = "callbackIntent";
    public static final String EXTRA_SMS_DATAS = "sms_datas";
    public static final String EXTRA_GROUP_SEND = "sms_group_send";
    public static final String EXTRA_ADDRESS = "sms_address";
    public static final String EXTRA_CONTENT = "sms_content";
    public static final String EXTRA_SEND_DATA = "sms_send_date";
    public static final String EXTRA_READ = "sms_read";

    // activities waiting for callbacks from this service
    private static final CopyOnWriteArrayList<Listener> sListeners =
            new CopyOnWriteArrayList<SmsMmsSaveService.Listener>();
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SmsMmsSaveService() {
        super("SmsMmsSaveService");
    }

    /**
     * Interface implemented by activities that can handle callbacks from this service
     */
    public interface Listener {
        /**
         * Invoked when the service has completed a request
         */
        public void onServiceCompleted(Intent listenerIntent);
    }

    /**
     * Registers a listener to be notified upon service completion
     *
     * @param listener The listener to be notified when service is complete
     */
    public static void registerListener(Listener listener) {
        // Only activities are accepted, because deliverCallbackOnUiThread casts each listener to
        // Activity to read its launch component.
        if (!(listener instanceof Activity)) {
            throw new ClassCastException("Only activities can be registered to receive callback " +
                    "from " + SmsMmsSaveService.class.getName());
        }
        // Inserting at the front makes the most recently registered activity win when several
        // share a component.
        sListeners.add(0, listener);
    }

    /**
     * Removes a listener, so a finished activity is no longer held or called back.
     */
    public static void unregisterListener(Listener listener) {
        sListeners.remove(listener);
    }

    /**
     * This runs on the IntentService worker thread, one intent at a time, so database work stays
     * off the UI thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();

        if (ACTION_DELETE_THREADS.equals(action)) {
            deleteSms(intent);
        } else if (ACTION_SAVE_SMS.equals(action)) {
        	saveSms(intent);
        } else if (ACTION_UPDATE_SMS_READ_STATUS.equals(action)) {
        	updateSmsReadStatus(intent);
        } else if (ACTION_SAVE_INBOX_SMS.equals(action)) {
        	saveInboxSms(intent);
        }
    }

    /**
     * Each entry is matched against the message address. It adds two bound values: its E.164 form
     * (or the entry itself when formatting fails) and its form without a country code. For
     * example, 3 entries give "?,?,?,?,?,?" with 6 arguments.
     */
    private void deleteSms(Intent intent) {
    	String[] threadIds = intent.getStringArrayExtra(EXTRA_THREAD_IDS);
    	// A null or empty array deletes nothing and skips the callback.
    	if ( threadIds == null || threadIds.length == 0 ) {
    		return;
    	}
    	ArrayList<String> args = new ArrayList<String>();
    	StringBuilder ph = new StringBuilder();
    	for (int i = 0; i < threadIds.length; i++) {
    		String phE164 = PhoneNumberUtils.formatNumberToE164(threadIds[i], Locale.getDefault().getCountry());
    		String ph86 = EMPhoneNumberUtils.removeCountryCode(threadIds[i]);
    		if (phE164 != null) {
    			args.add(phE164);
    			ph.append("?").append(",");
    		} else {
    			args.add(threadIds[i]);
    			ph.append("?").append(",");
    		}
    		args.add(ph86);
    		ph.append("?");
    		// A comma goes after every pair except the last, so the IN list has no trailing comma.
    		if (i != (threadIds.length - 1)) {
    			ph.append(",");
    		}
    	}
    	
    	// The placeholder count must equal args.size(). Both grow by exactly two per entry.
    	getContentResolver().delete(Telephony.Sms.CONTENT_URI, Telephony.Sms.ADDRESS + " IN (" + ph.toString() + ")", args.toArray(new String[0]));
    	Intent callbackIntent = intent.getParcelableExtra(EXTRA_CALLBACK_INTENT);
        deliverCallback(callbackIntent);
    }

    private void saveSms(Intent intent) {
    	// A group send only forwards the callback. A single send also attaches the new row's Uri
    	// and the recipient address.
    	boolean groupSend = intent.getBooleanExtra(EXTRA_GROUP_SEND, false);
    	ContentValues dataValues = intent.getParcelableExtra(EXTRA_SMS_DATAS);
    	// The returned Uri becomes the callback intent's data.
    	Uri uri = getContentResolver().insert(Uri.parse("content://sms/sent"), dataValues);
    	if (groupSend) {
    		Intent callbackIntent = intent.getParcelableExtra(EXTRA_CALLBACK_INTENT);
    		if (callbackIntent != null) {
                deliverCallback(callbackIntent);
    		}
    	} else {
    		Intent callbackIntent = intent.getParcelableExtra(EXTRA_CALLBACK_INTENT);
    		if (callbackIntent != null) {
    			callbackIntent.setData(uri);
    			ThreadData data = new ThreadData();
    			data.address = dataValues.getAsString(Telephony.Sms.ADDRESS);
    			callbackIntent.putExtra("extra_thread_data", data);
    			deliverCallback(callbackIntent);
    		}
    	}
    }

    private void saveInboxSms(Intent intent) {
    	ContentValues dataValues = intent.getParcelableExtra(EXTRA_SMS_DATAS);
    	Uri uri = getContentResolver().insert(Uri.parse("content://sms/inbox"), dataValues);
    	Intent callbackIntent = intent.getParcelableExtra(EXTRA_CALLBACK_INTENT);
		if (callbackIntent != null) {
			callbackIntent.setData(uri);
			ThreadData data = new ThreadData();
			data.address = dataValues.getAsString(Telephony.Sms.ADDRESS);
			callbackIntent.putExtra("extra_thread_data", data);
			deliverCallback(callbackIntent);
		}
    }

    /**
     * The update and the callback happen only if the first query finds unread messages for this
     * address. Otherwise nothing is delivered. A null address does nothing.
     */
    private void updateSmsReadStatus(Intent intent) {
    	String address = intent.getStringExtra(EXTRA_ADDRESS);
    	if (address != null) {
    		String where = null;
    		String[] whereArgs = null;
    		String phE164 = PhoneNumberUtils.formatNumberToE164(address, Locale.getDefault().getCountry());
    		String ph86 = EMPhoneNumberUtils.removeCountryCode(address);
    		if (phE164 != null) {
    			where = Telephony.Sms.ADDRESS + " IN (?,?) AND read=0";
    			whereArgs = new String[]{phE164, ph86};
    		} else {
    			where = Telephony.Sms.ADDRESS + " =? AND read=0";
    			whereArgs = new String[]{ph86};
    		}
    		Cursor c = getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{Telephony.Sms.READ}, where, whereArgs, null);
    		try {
    			if (c.getCount() > 0) {
    				// Once unread rows exist, every message for the address is set to read, not
    				// only the unread ones.
    				if (phE164 != null) {
    					where = Telephony.Sms.ADDRESS + " IN (?,?)";
    					whereArgs = new String[]{phE164, ph86};
    				} else {
    					where = Telephony.Sms.ADDRESS + " =?";
    					whereArgs = new String[]{ph86};
    				}
    				ContentValues values = new ContentValues();
    				values.put(Telephony.Sms.READ, 1);
    				getContentResolver().update(Telephony.Sms.CONTENT_URI, values, where, whereArgs);
    				Intent callbackIntent = intent.getParcelableExtra(EXTRA_CALLBACK_INTENT);
    				deliverCallback(callbackIntent);
    			}
    		} finally {
    			c.close();
    		}
    	}
    }

    /**
     * Create an intent to delete the text messages of a list of addresses
     *
     * @param context Context to create intent
     * @param threadIds array of addresses whose messages are to be deleted
     * @param callbackActivity Activity class to resume upon service completion
     * @param smsAction Action to launch intent for callback activity
     * @return Intent launchable via startService()
     */
    public static Intent createDeleteSmsIntent(
            Context context,
            String[] threadIds,
            Class callbackActivity,
            String smsAction) {
        Intent smsIntent = new Intent(context, SmsMmsSaveService.class);
        smsIntent.putExtra(EXTRA_THREAD_IDS, threadIds);
        smsIntent.setAction(ACTION_DELETE_THREADS);

        Intent callbackIntent = new Intent(context, callbackActivity);
        callbackIntent.setAction(smsAction);
        smsIntent.putExtra(EXTRA_CALLBACK_INTENT, callbackIntent);
        return smsIntent;
    }

    /**
     * Create an intent to save a text messages to the system
     *
     * @param context Context to create intent.
     * @param values ContentValues to be saved.
     * @param callbackActivity Activity class to resume upon service completion.
     * @param toastAction Action to launch intent for callback activity.
     * @param groupSend {@code true} if it's group send.
     * @return Intent launchable via startService().
     */
    public static Intent createSaveSmsIntent(
            Context context,
            ContentValues values,
            Class callbackActivity,
            String toastAction,
            boolean groupSend) {
        Intent intent = new Intent(context, SmsMmsSaveService.class);
        intent.putExtra(EXTRA_GROUP_SEND, groupSend);
        intent.putExtra(EXTRA_SMS_DATAS, values);
        intent.setAction(ACTION_SAVE_SMS);
        if (callbackActivity != null) {
        	Intent callbackIntent = new Intent(context, callbackActivity);
            callbackIntent.setAction(toastAction);
            intent.putExtra(EXTRA_CALLBACK_INTENT, callbackIntent);
        }
        return intent;
    }

    /**
     * Create an intent to save a inbox text messages to the system
     *
     * @param context Context to create intent.
     * @param values ContentValues to be saved.
     * @param callbackActivity Activity class to resume upon service completion.
     * @param toastAction Action to launch intent for callback activity.
     * @return Intent launchable via startService().
     */
    public static Intent createSaveInboxSmsIntent(
            Context context,
            ContentValues values,
            Class callbackActivity,
            String toastAction) {
        Intent intent = new Intent(context, SmsMmsSaveService.class);
        intent.putExtra(EXTRA_SMS_DATAS, values);
        intent.setAction(ACTION_SAVE_INBOX_SMS);
        if (callbackActivity != null) {
        	Intent callbackIntent = new Intent(context, callbackActivity);
            callbackIntent.setAction(toastAction);
            intent.putExtra(EXTRA_CALLBACK_INTENT, callbackIntent);
        }
        return intent;
    }

    /**
     * Create an intent to update message read status to {@code true}.
     *
     * @param context Context to create intent.
     * @param address message address.
     * @param callbackActivity Activity class to resume upon service completion.
     * @param toastAction Action to launch intent for callback activity.
     * @return Intent launchable via startService().
     */
    public static Intent createUpdateSmsReadStatusIntent(
            Context context,
            String address,
            Class callbackActivity,
            String toastAction) {
        Intent intent = new Intent(context, SmsMmsSaveService.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.setAction(ACTION_UPDATE_SMS_READ_STATUS);
        // Unlike the save helpers, this always builds a callback, so callbackActivity must be
        // non-null.
        Intent callbackIntent = new Intent(context, callbackActivity);
        callbackIntent.setAction(toastAction);
        intent.putExtra(EXTRA_CALLBACK_INTENT, callbackIntent);
        return intent;
    }

    /**
     * Results are posted to the main looper so listeners run on the UI thread, not the worker
     * thread.
     */
    private void deliverCallback(final Intent callbackIntent) {
        mMainHandler.post(new Runnable() {
            public void run() {
                deliverCallbackOnUiThread(callbackIntent);
            }
        });
    }

    /**
     * Finds the right listener to deliver result
     */
    void deliverCallbackOnUiThread(Intent callbackIntent) {
        // Find the listener and deliver the result
        for (Listener listener : sListeners) {
            // The callback goes to the first listener whose activity was launched for the same
            // component, then stops. A callback intent needs an explicit component here.
            if (callbackIntent.getComponent().equals(
                    ((Activity) listener).getIntent().getComponent())) {
                listener.onServiceCompleted(callbackIntent);
                break;
            }
        }
    }
}
