/*
 * Reacts to the result code of an outgoing text's send broadcast. On success it builds a
 * sent-message row from the intent's extras and starts SmsMmsSaveService to insert it, with
 * SmsMessagingEditActivity and ACTION_SMS_SAVED as the callback target; on each listed failure
 * code it picks an error tip instead. The chosen tip is then shown as a long toast.
 */
package com.meizu.easymode.easymms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.widget.Toast;

/**
 * A receiver that shows the send result of outgoing text messages and saves the sent ones.
 */
public class SmsSendReceiver extends BroadcastReceiver{

	public static final String KEY_THREAD_ID = "key_thread_id";
	public static final String KEY_SMS_ADDRESS = "key_sms_address";
	public static final String KEY_SMS_CONTENT = "key_sms_content";
	public static final String KEY_SMS_DATE = "key_sms_date";
	public static final String KEY_SMS_GROUP_SEND = "key_sms_group_send";
	public static final String ACTION_SMS_SAVED = "action_sms_saved";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String errTips = null;
		switch (getResultCode()) {
        case Activity.RESULT_OK:
        	errTips = context.getResources().getString(R.string.sms_send_success_tip);
        	// save outgoing sms message
        	long threadId = intent.getLongExtra(KEY_THREAD_ID, -1);
	        String address = intent.getStringExtra(KEY_SMS_ADDRESS);
	        String content = intent.getStringExtra(KEY_SMS_CONTENT);
	        // A missing date extra falls back to the time this result arrived.
	        long date = intent.getLongExtra(KEY_SMS_DATE, System.currentTimeMillis());
	        boolean groupSend = intent.getBooleanExtra(KEY_SMS_GROUP_SEND, false);
	        
	        ContentValues values = new ContentValues();
	        values.put("type", Telephony.Sms.MESSAGE_TYPE_SENT);
	        values.put("protocol", 0);
	        // -1 is the default for an absent thread id, so in that case the row goes in without a
	        // thread_id column.
	        if (threadId != -1) {
	        	values.put("thread_id", threadId);
	        }
	        values.put("address", address);
	        values.put("body", content);
	        values.put("date", date);
	        values.put("read", 1);
	        // groupSend is passed on; when it is true the service calls back without the new row's
	        // URI or address.
	        Intent smsSavedIntent = SmsMmsSaveService.createSaveSmsIntent(context, values, SmsMessagingEditActivity.class, ACTION_SMS_SAVED, groupSend);
	        context.startService(smsSavedIntent);
            break;
        // Generic failure, radio off and null PDU all share one error tip; only no service has its
        // own.
        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
        	errTips = context.getResources().getString(R.string.sms_error_tip);
            break;
        case SmsManager.RESULT_ERROR_RADIO_OFF:
        	errTips = context.getResources().getString(R.string.sms_error_tip);
        	break;
        case SmsManager.RESULT_ERROR_NULL_PDU:
        	errTips = context.getResources().getString(R.string.sms_error_tip);
        	break;
        case SmsManager.RESULT_ERROR_NO_SERVICE:
        	errTips = context.getResources().getString(R.string.sms_no_service_tip);
        	break;
	        }
		Toast.makeText(context, errTips, Toast.LENGTH_LONG).show();
	}

}
