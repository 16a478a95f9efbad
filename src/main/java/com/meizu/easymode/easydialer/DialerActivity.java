package com.meizu.easymode.easydialer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.meizu.easymode.easydialer.fragment.MainFragment;

/**
 * The phone's main screen: MainFragment with its dial pad, call log and contacts tabs. The intent
 * may name the first tab (MainFragment.FLAG, the dial pad by default) and carry a tel: number.
 */
public class DialerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            String flag = getIntent().getStringExtra(MainFragment.FLAG);
            args.putString(MainFragment.FLAG, flag == null ? MainFragment.FLAG_DIAL : flag);
            Uri data = getIntent().getData();
            if (data != null && "tel".equals(data.getScheme())) {
                args.putString(MainFragment.KEY_NUMBER, data.getSchemeSpecificPart());
            }
            MainFragment fragment = new MainFragment();
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }
}
