package com.meizu.easymode.easymms;

import android.content.Context;
import android.content.CursorLoader;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Telephony.Sms;

/**
 * Loads the messages of one conversation; the caller sets the query. Any change to the SMS
 * provider reloads it while loading is started.
 */
public class SmsDetailLoader extends CursorLoader {
    private final ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            forceLoad();
        }
    };

    public SmsDetailLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        getContext().getContentResolver().registerContentObserver(Sms.CONTENT_URI, true, mObserver);
    }

    @Override
    protected void onAbandon() {
        super.onAbandon();
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }
}
