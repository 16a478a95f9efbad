package com.meizu.easymode.easymms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * This class is designed filter the message that when the underlying mechanism is going to ask for user confirmation before the sms is dispatched.
 */
public class NoConfirmationSendService extends Service {
    public NoConfirmationSendService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns null, and the class defines no other behaviour beyond its constructor.
        return null;
    }
}
