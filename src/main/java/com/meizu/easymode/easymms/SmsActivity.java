package com.meizu.easymode.easymms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the SMS screens: it listens to SmsMmsSaveService and hands each completed request's
 * callback intent to onNewIntent.
 */
public class SmsActivity extends Activity implements SmsMmsSaveService.Listener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmsMmsSaveService.registerListener(this);
    }

    @Override
    protected void onDestroy() {
        SmsMmsSaveService.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onServiceCompleted(Intent callbackIntent) {
        onNewIntent(callbackIntent);
    }
}
