package com.meizu.easymode.easymms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class is designed filter the message that when Mms broadcast come..
 * As we just process sms ,so there are no action here.
 */
public class MmsMessageReceiver extends BroadcastReceiver {
    /**
     * Does nothing with the MMS broadcasts it receives, since only SMS is handled.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
