/*
 * Loads call log rows through the calls view query parameter, with a fixed column set and newest
 * calls first. While the loader is started, it also watches the contacts provider and reloads the
 * call log on any change there, so changes to contacts appear in the list.
 */
package com.meizu.easymode.easydialer.fragment;

import android.content.Context;
import android.content.CursorLoader;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;

class ContactsLoader extends CursorLoader {

    public ContactsLoader(Context context) {
        super(context);
        Uri baseUri;
        baseUri = CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("use_calls_view", "true").build();
        setUri(baseUri);
        setProjection(new String[]{"_id","contactsid","number",
                "type","date","display_name","rejecttype"});
        setSortOrder("date DESC");

    }

    // reloads the call log when contacts change
    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            forceLoad();
        }
    };

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // The observer is registered only while loading is started and is removed in
        // onStopLoading. The flag true also reports changes to descendant URIs.
        getContext().getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true, mObserver);
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }



}
