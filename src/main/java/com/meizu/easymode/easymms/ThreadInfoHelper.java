/*
 * Builds a ThreadInfo for one thread. It reads the read flag, date and recipient ids from the
 * threads table, looks each id up in canonical-addresses, and turns each address into a contact
 * name, joining at most five with commas. A thread id with no row yields an info holding only
 * defaults and a null label.
 */
package com.meizu.easymode.easymms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;

import com.meizu.easymodecommon.EMPhoneNumberUtils;

public class ThreadInfoHelper {
	private String[] THREAD_PROJECTION = {
        Telephony.Threads.READ,
        Telephony.Threads.DATE,
        Telephony.Threads.RECIPIENT_IDS,
    };
	private Context mContext;
	
	private static final int INDEX_THREAD_READ = 0;
	private static final int INDEX_THREAD_DATE = 1;
	private static final int INDEX_THREAD_RECIPIENT_IDS = 2;
    public ThreadInfoHelper(Context context) {
    	mContext = context;
    }
    
    public ThreadInfo queryThreadInfo(long id) {
    	ThreadInfo info = new ThreadInfo();
    	Cursor c = mContext.getContentResolver().query(Telephony.Threads.CONTENT_URI, THREAD_PROJECTION, Telephony.Threads._ID + "=?", new String[]{String.valueOf(id)}, null);
        String[] recIds = null; 
    	try {
    		// Only the first matching row is read; if none matches, recIds stays null.
    		if (c.moveToNext()) {
    			info.read = c.getInt(INDEX_THREAD_READ) == 1;
    			info.date = c.getLong(INDEX_THREAD_DATE);
    			String recIdString = c.getString(INDEX_THREAD_RECIPIENT_IDS);
    			// recipient_ids holds comma-separated ids, for example "3,7" becomes ["3","7"],
    			// and each element later fills one placeholder.
    			recIds = recIdString.split(",");
    		}
    	} finally {
    		c.close();
    	}
    	// A thread id with no row has no recipients to name.
    	if (recIds == null) {
    		return info;
    	}
    	// query name
    	StringBuilder where = new StringBuilder("_id IN(");
    	// One placeholder per id: two ids give "_id IN(?,?)", matching the recIds array passed as
    	// arguments.
    	for (int i = 0; i < recIds.length; i++) {
    		where.append("?");
    		if (i != (recIds.length - 1)) {
    			where.append(",");
    		}
    	}
		where.append(")");
    	Uri uri = Telephony.MmsSms.CONTENT_URI.buildUpon().appendPath("canonical-addresses").build();
    	c = mContext.getContentResolver().query(uri, new String[] {Telephony.Mms.Addr.ADDRESS}, where.toString(), recIds, null);
    	// at most 5 names are shown
    	int count = 0;
    	StringBuilder sb = new StringBuilder();
    	try {
    		while (c.moveToNext()) {
    			// Rows past the fifth are never read into the label.
    			if (count++ >= 5) {
    				break;
    			}
    			String address = c.getString(0);
    			sb.append(getDisplayName(address)).append(",");
    		}
    	} finally {
    		c.close();
    	}
    	// This drops the trailing comma left after the last name. A sixth address ends the loop
    	// with count 6, so only then were names left out.
    	if (sb.length() > 0) {
    		sb.delete(sb.length()-1, sb.length());
    	}
    	if (count > 5) {
    		sb.append("...");
    	}
    	info.label = sb.toString();
    	return info;
    }
    
    /**
     * given the phone number display contact name.
     */
    public String getDisplayName(String number) {
    	// If removeCountryCode returns null, the query matches the number exactly as passed in.
    	String ph = EMPhoneNumberUtils.removeCountryCode(number);
    	ContentResolver cr = mContext.getContentResolver();
		Cursor nameCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
		      new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, 
		      ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", 
		      new String[]{ph == null?number:ph}, null);
		// The number itself is returned when no contact row matches or the first match has an
		// empty name.
		String name = number;
    	try {
	    	if (nameCur.moveToNext()) {
				String n = nameCur.getString(0);
				if (!TextUtils.isEmpty(n)) {
					name = n;
				}
			}
    	}finally {
    		nameCur.close();
    	}
		return name;
    }
}
