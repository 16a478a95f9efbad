/*
 * Lower half of the settings screen: rows for the security lock, dial-pad reading, in-call reading
 * and system settings, plus a quit button. It reads the three Settings.System keys
 * mz_security_lock, mz_dialpad_reading and mz_incall_reading to set each row's status text, and
 * disables the other rows while the security lock value is nonzero. A ContentObserver registered
 * in onCreate re-runs showState whenever any of the three keys changes, and onDestroy unregisters
 * it. Tapping one of the three rows pushes a SwitchSetFragment onto the activity's back stack,
 * with TYPE_KEY naming the setting.
 */
package com.meizu.easymode.setting.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.easymode.setting.R;
import com.meizu.easymode.setting.SettingActivity;
import com.meizu.easymode.setting.util.VolumePlayUtil;
import com.meizu.easymodecommon.HomeUtils;

public class SettingBottomFragment extends PreferenceFragment {

    /**
     * Root view from onCreateView; showState and its helpers look up every row through it, so they
     * only work after the view is inflated.
     */
    View view;

    private static final String TYPE_KEY = "type";

    /**
     * Used by the system settings row as the action of the Intent it starts.
     */
    private static final String SETTING_ACTION = "android.settings.SETTINGS";

    private SettingOberver oberver;
    private Uri safeLockUri;
    private Uri dialkUri;
    private Uri incallLockUri;
    /**
     * Both the handler the observer delivers on and the registered flag: non-null means the
     * observer is registered, and unregisterChangeListener sets it to null.
     */
    private Handler settingHandler;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        safeLockUri=  Settings.System.getUriFor("mz_security_lock");
        dialkUri    = Settings.System.getUriFor("mz_dialpad_reading");
        incallLockUri  = Settings.System.getUriFor("mz_incall_reading");
        settingHandler = new Handler();
        oberver = new SettingOberver(settingHandler);
        // The URIs and the handler must exist before this call, since registration reads them;
        // getActivity() is non-null here because onCreate runs after attach.
        registerChangeListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), while getActivity() still returns the activity, which the
        // unregister call needs for its ContentResolver.
        unregisterChangeListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The click handlers and status text are set up on each new view, so a view rebuilt after
         // a back press reads the current settings again.
         view = inflater.inflate(R.layout.fragment_bottom,container,false);
        initView();
        return view;
    }

    /**
     * The safe-lock, dial-sound, in-call and system rows share one listener that branches on the
     * view id; the quit button has its own listener that asks for confirmation first.
     */
    private void initView(){
        ItemClickHandler clickHandler = new ItemClickHandler();
        View subView = view.findViewById(R.id.bottom_safelock_item);
        subView.setOnClickListener(clickHandler);
        subView = view.findViewById(R.id.bottom_dialsound_item);
        subView.setOnClickListener(clickHandler);
        subView = view.findViewById(R.id.bottom_incallread_item);
        subView.setOnClickListener(clickHandler);
        subView = view.findViewById(R.id.bottom_systemset_item);
        subView.setOnClickListener(clickHandler);
        subView = view.findViewById(R.id.setting_quit_button);
        ExitBtnClickHandler btnClickHandler = new ExitBtnClickHandler();
        subView.setOnClickListener(btnClickHandler);
        showState();
    }


    private void showState(){
        setSafeLockState();
        setStateTip();
    }

    /**
     * The security lock row itself is never disabled here, so the user can always open it to
     * switch the lock off again.
     */
    private void setSafeLockState(){
        Activity activity = getActivity();
        int state = Settings.System.getInt(activity.getContentResolver(),
                "mz_security_lock",
                0);
        // A missing key reads as 0, so the rows are enabled by default; any nonzero value, such as
        // 1, disables the other three rows, their titles and tips, and the quit button.
        boolean close = (state == 0);
        View subView = view.findViewById(R.id.bottom_dialsound_item);
        subView.setEnabled(close);
        subView = view.findViewById(R.id.bottom_dialsound_title);
        subView.setEnabled(close);
        subView = view.findViewById(R.id.bottom_dialsound_item_tip);
        subView.setEnabled(close);
        subView = view.findViewById(R.id.bottom_incallread_item);
        subView.setEnabled(close);
        subView = view.findViewById(R.id.bottom_incallread_title);
        subView.setEnabled(close);
        subView = view.findViewById(R.id.bottom_incallread_item_tip);
        subView.setEnabled(close);
        subView = view.findViewById(R.id.bottom_systemset_item);
        subView.setEnabled(close);
        subView = view.findViewById(R.id.bottom_systemset_item_title);
        subView.setEnabled(close);
        subView = view.findViewById(R.id.setting_quit_button);
        subView.setEnabled(close);
    }
    /**
     * Each tip reads the open string only when its key equals exactly 1; any other value shows the
     * close string.
     */
    private void setStateTip(){
        Activity activity = getActivity();
        Resources resources = getResources();

        int state = Settings.System.getInt(activity.getContentResolver(),
                "mz_security_lock",
                0);
        TextView subView = (TextView) view.findViewById(R.id.bottom_safelock_item_tip);
        if(state == 1){
           subView.setText(resources.getString(R.string.open_status_tip));
        }else{
           subView.setText(resources.getString(R.string.close_status_tip));
        }

        //记录当前拨号音状态；注：0表示关闭；1表示打开
        state = Settings.System.getInt(activity.getContentResolver(),
                "mz_dialpad_reading",
                1);
        // The default here is 1, unlike the security lock's 0, so with the key absent this row
        // shows the open tip.
        subView = (TextView) view.findViewById(R.id.bottom_dialsound_item_tip);
        if(state == 1){
            subView.setText(resources.getString(R.string.open_status_tip));
        }else{
            subView.setText(resources.getString(R.string.close_status_tip));
        }

        //记录当前通话朗读状态；注：0表示关闭；1表示打开   
        state = Settings.System.getInt(activity.getContentResolver(),
                "mz_incall_reading",
                1);
        subView = (TextView) view.findViewById(R.id.bottom_incallread_item_tip);
        if(state == 1){
            subView.setText(resources.getString(R.string.open_status_tip));
        }else{
            subView.setText(resources.getString(R.string.close_status_tip));
        }
    }

    /**
     * Each of the three switch rows builds a fresh SwitchSetFragment that differs only in the
     * TYPE_KEY string it receives.
     */
    private class ItemClickHandler implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int clickedId = v.getId();
            // The cast assumes the host is SettingActivity, which has pushFragment; any other host
            // throws ClassCastException.
            SettingActivity actiivty = (SettingActivity) getActivity();

            if(clickedId == R.id.bottom_safelock_item){
                SwitchSetFragment switchSetFragment  = new SwitchSetFragment();
                Bundle bundle   = new Bundle();
                bundle.putString(TYPE_KEY,"SAFE");
                switchSetFragment.setArguments(bundle);
                // true adds the transaction to the back stack, so the back key pops back to this
                // settings screen.
                actiivty.pushFragment(switchSetFragment, true);
            }else if(clickedId == R.id.bottom_dialsound_item){
                SwitchSetFragment switchSetFragment  = new SwitchSetFragment();
                Bundle bundle   = new Bundle();
                bundle.putString(TYPE_KEY,"DAIL");
                switchSetFragment.setArguments(bundle);
                actiivty.pushFragment(switchSetFragment, true);
            }else if(clickedId == R.id.bottom_incallread_item){
                SwitchSetFragment switchSetFragment  = new SwitchSetFragment();
                Bundle bundle   = new Bundle();
                bundle.putString(TYPE_KEY,"INCALL");
                switchSetFragment.setArguments(bundle);
                actiivty.pushFragment(switchSetFragment,true);
            }else if(clickedId == R.id.bottom_systemset_item){
                Intent intent = new Intent();
                intent.setAction(SETTING_ACTION);
                startActivity(intent);
            }
            // Runs after every branch, including a click whose id matches none of the rows.
            VolumePlayUtil.stopSound(actiivty);
        }
    }

    private class ExitBtnClickHandler implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Resources resources = getResources();
            // final so the dialog's button listener can still reach the activity after this method
            // returns.
            final Activity activity = getActivity();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle("");
            dialogBuilder.setMessage(resources.getString(R.string.close_ctrl_tip));
            dialogBuilder.setPositiveButton(resources.getString(R.string.sure_chinese), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SettingActivity settingActivity = (SettingActivity) activity;
                    // turnOffLight goes through SettingActivity to SettingMainFragment, which
                    // calls releaseCamera on the top fragment; this happens before
                    // exitEasyModeInSettings is called.
                    settingActivity.turnOffLight();
                    HomeUtils.exitEasyModeInSettings(activity);
                }
            });
            dialogBuilder.setNegativeButton(resources.getString(R.string.cancel_chinese), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.show();
            // stopSound runs as soon as the dialog is shown, before the user picks either button.
            VolumePlayUtil.stopSound(activity);
        }
    }

    /**
     * Built on settingHandler, so the system calls onChange through that handler.
     */
    private class SettingOberver extends ContentObserver{
        private SettingOberver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // After unregisterChangeListener has set settingHandler to null, a late change posts
            // nothing and the view is left as it is.
            if(settingHandler!=null)
                settingHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showState();
                    }
                });
        }
    }

    /**
     * If the observer is already registered, it is unregistered first so it is never registered
     * twice for the same URI; the handler is saved and put back because unregistering sets it to
     * null. onCreate sets the handler before calling this, so even the first call goes through
     * that step.
     */
    public void registerChangeListener(){
        if(settingHandler != null) {
            // keep the handler: unregistering clears it
            Handler handler = settingHandler;
            unregisterChangeListener();
            settingHandler = handler;
        }
        ContentResolver contentResolver = getActivity().getContentResolver();
        // false means only the exact key URIs are watched, not URIs below them.
        contentResolver.registerContentObserver(safeLockUri, false, oberver);
        contentResolver.registerContentObserver(dialkUri, false, oberver);
        contentResolver.registerContentObserver(incallLockUri, false, oberver);
    }

    public void unregisterChangeListener(){
        if(settingHandler != null){
            // A single call removes the observer from all three URIs it was registered for.
            getActivity().getContentResolver().unregisterContentObserver(oberver);
        settingHandler = null;
        }
    }
}
