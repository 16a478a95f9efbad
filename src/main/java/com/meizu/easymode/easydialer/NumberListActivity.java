/*
 * Lets the user pick one of several phone numbers passed in the "numbers" string array, showing
 * each with its region description, and returns the choice to the caller. Tapping a row finishes
 * with RESULT_OK and the number in the "number" extra; the cancel button finishes with
 * RESULT_CANCELED. The inner adapter reads the activity's number array and CountryMonitor
 * directly, so onCreate sets both before the list is drawn.
 */
package com.meizu.easymode.easydialer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.easymode.easydialer.util.GeoDescriptionUtil;
import com.meizu.easymodecommon.BlurUtility;
import com.meizu.easymodecommon.CountryMonitor;

public class NumberListActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String KEY_TITLE = "title";
    /**
     * Indexed by list position: the adapter and onItemClick both use it, so row i returns
     * mNumbers[i].
     */
    private String[] mNumbers = null;
    private String mtitle = null;
    private CountryMonitor mCountryMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNumbers = getIntent().getStringArrayExtra("numbers");
        mtitle = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        // The layout is inflated before setContentView so that the blur padding is applied to it
        // first.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.number_list_activity,null,false);
        BlurUtility.setDefaultActionBarBackgroundBlur(getActionBar(),this);
        BlurUtility.setStatusBarDarkIcon(this,true);
        BlurUtility.setViewPaddingForBlur(view,this);
        BlurUtility.setActionbarAnimation(this,false);
        getActionBar().setDisplayShowTitleEnabled(true);
        getActionBar().setTitle(mtitle);
        setContentView(view);

        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView numberList = (ListView) findViewById(R.id.listView);
        numberList.setOnItemClickListener(this);
        numberList.setAdapter(new NumberListAdapter(this));
        // This call targets the same button as the listener above and replaces it, so cancelling
        // also sets RESULT_CANCELED.
        view.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Created after the adapter is attached; rows are built only at layout time, after
        // onCreate returns, so getView finds it already set.
        mCountryMonitor = new CountryMonitor(getApplicationContext());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        // position equals the array index because getItem and getItemId use the position directly.
        i.putExtra("number",mNumbers[position]);
        setResult(RESULT_OK, i);
        finish();
    }

    class NumberListAdapter extends BaseAdapter{
        private Context mContext;
        public NumberListAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return mNumbers.length;
        }

        @Override
        public Object getItem(int position) {
            return mNumbers[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.number_list_item,null,false);
            TextView numberTextView = (TextView) view.findViewById(R.id.textView);
            String number = mNumbers[position];
            numberTextView.setText(number);

            TextView geoDescription = (TextView) view.findViewById(R.id.textView2);
            // The region is looked up for each row with the monitor's current country code.
            String countryIso = mCountryMonitor.getCountryIso();
            String description = GeoDescriptionUtil.getGeoDescription(NumberListActivity.this, number, countryIso);
            // A null or empty description hides the second line with GONE, so the row shows only
            // the number; otherwise the line is made visible with the text.
            if (description == null || description.length() == 0) {
                geoDescription.setVisibility(View.GONE);
            }else {
                geoDescription.setVisibility(View.VISIBLE);
                geoDescription.setText(description);
            }

            return view;
        }
    }
}
