/*
 * Shows the actions available for one phone number, which arrives in the launching intent's
 * EXTRA_TITLE extra and is also used as the screen title. The rows come from a string array
 * resource, and the tapped row's position picks the action: dial the number, open an SMS composer
 * for it, or start inserting a new contact prefilled with it. The number is read once in onCreate
 * and kept in a field that the list's click handler reads later. A separate button only closes the
 * screen.
 */
package com.meizu.easymode.easymms;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meizu.easymodecommon.BlurUtility;

import java.util.ArrayList;

public class NumberOperateActivity extends Activity {
    /**
     * Set once in onCreate and read by every list action. SmsDetailAdapter starts this screen with
     * the tapped number in EXTRA_TITLE.
     */
    CharSequence mNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNumber = getIntent().getCharSequenceExtra(Intent.EXTRA_TITLE);
        setTitle(mNumber);
        // The blur padding is applied to the inflated root before it becomes the content view.
        // findViewById below only finds views after setContentView has run.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.number_operate_activity, null);
        BlurUtility.setViewPaddingForBlur(view, this);
        BlurUtility.setStatusBarDarkIcon(this, true);
        setContentView(view);
        ListView listView = (ListView) findViewById(R.id.listView);
        String[] arrys = getResources().getStringArray(R.array.number_operate_str);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrys));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of entries in the number_operate_str array, so
                // reordering that array changes which action each row runs. A position past 2 does
                // nothing.
                switch (position) {
                    case 0:
                        // Uri.encode escapes characters outside the unreserved set, so the number
                        // +123 becomes tel:%2B123.
                        Uri uri = Uri.parse("tel:" + Uri.encode(mNumber.toString()));
                        Intent intent = new Intent("com.meizu.flyme.easyLauncher.action.DIAL", uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    case 1:
                        // When SmsMessagingEditActivity is started with ACTION_SENDTO, it reads
                        // the address back out of this URI's scheme-specific part, which comes
                        // back decoded.
                        uri = Uri.parse("smsto:" + Uri.encode(mNumber.toString()));
                        intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                        break;
                    case 2:
                        // The new contact's data is passed as a list of ContentValues rows under
                        // the "contentValues" extra key. Here there is a single row, typed as a
                        // phone number and holding the number in DATA1.
                        ArrayList<ContentValues> datas = new ArrayList<>();
                        ContentValues values = new ContentValues();
                        values.put(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                        values.put(ContactsContract.CommonDataKinds.Phone.DATA1, mNumber.toString());
                        datas.add(values);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("contentValues", datas);

                        intent = new Intent("com.meizu.flyme.easyLauncher.action.INSERT");
                        intent.setType("vnd.android.cursor.dir/contact");
                        intent.putExtras(bundle);
                        // NEW_TASK starts the insert screen in its own task instead of on top of
                        // this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberOperateActivity.this.finish();
            }
        });

    }
}
