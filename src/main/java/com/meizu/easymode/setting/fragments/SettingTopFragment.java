/*
 * Drives a control panel of quick toggles and sliders for ringer mute, Wi-Fi, mobile data, the
 * camera flashlight, screen brightness, call volume and ring volume. onCreate gets the system
 * services, registers receivers for ringer-mode, connectivity and close-system-dialogs broadcasts
 * plus a content observer on the default ringtone URI, and reads the stream maxima that
 * onCreateView then applies to the sliders; onDestroy undoes those registrations and clears the
 * references. Clicks and slider drags write to the system, while the receivers, onResume and a
 * timer task read system state back into the icons and sliders. The flashlight state is persisted
 * through WeatherData, and the camera handle is static, so all instances share it.
 */
package com.meizu.easymode.setting.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.meizu.easymode.setting.R;
import com.meizu.easymode.setting.util.VolumePlayUtil;
import com.meizu.easymode.setting.weatherwidget.WeatherData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class SettingTopFragment extends Fragment {
    private static final String TAG = SettingTopFragment.class.getSimpleName();

    /**
     * Progress shown on the ring slider while the ringer is silent.
     */
    private static int VOLUME_MIN = 0;
    /**
     * Filled from AudioManager in onCreate; initView reads them later, so onCreate has to run
     * before the view is built.
     */
    private static int CALL_VOLUME_MAX = 0;
    private static int RING_VOLUME_MAX = 0;
    /**
     * Used as the brightness slider's maximum and as the fallback when the brightness setting
     * can't be read, matching the 0 to 255 range of Settings.System.SCREEN_BRIGHTNESS.
     */
    private static int BRIGHTNESS_MAX = 255;
    /**
     * Period in milliseconds between runs of ValueListenTasker.
     */
    private static int VOLUME_LISTEN_GAP = 1000;
    /**
     * Static, so the handle outlives a fragment instance; turnOnLight opens it lazily and
     * releaseCamera releases it and sets it back to null.
     */
    private static Camera camera;

    private View view;
    private Activity activity;

    private AudioManager audioManager;
    private AudioBroadCastReceiver audioReceiver;
    private NetworkStateChangeReceiver networkStateChangeReceiver;
    private HomeKeyPressReceiver homeKeyPressReceiver;
    /**
     * Created in onCreate and cancelled in onDestroy; its background thread runs
     * ValueListenTasker.
     */
    private Timer valueListenr;
    private RingDataOberver ringDataOberver;

    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;

    private ImageView muteIcon;
    private ImageView wifiIcon;
    private ImageView dataIcon;
    private ImageView lightIcon;
    /**
     * Local copy of the flashlight state; resetStatus refreshes it from WeatherData and the light
     * methods write it back there.
     */
    private boolean isFlashLightOpen = false;
    private SeekBar lightSeekbar;
    private SeekBar callVolumeSeekBar;
    private SeekBar ringVolumeSeekBar;
    private WeatherData weatherData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        activity = getActivity();

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        valueListenr = new Timer();
        audioReceiver = new AudioBroadCastReceiver();
        networkStateChangeReceiver = new NetworkStateChangeReceiver();
        homeKeyPressReceiver = new HomeKeyPressReceiver();
        // Each registration here has a matching unregister call in onDestroy.
        activity.registerReceiver(audioReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        activity.registerReceiver(networkStateChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        activity.registerReceiver(homeKeyPressReceiver,
            new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));

        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringDataOberver = new RingDataOberver();
        // Passing true also reports changes to URIs below the default ringtone URI.
        activity.getContentResolver().registerContentObserver(ringUri, true, ringDataOberver);

        weatherData = new WeatherData(activity);

        // Read here so that initView can size the volume sliders when onCreateView runs later.
        CALL_VOLUME_MAX = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        RING_VOLUME_MAX = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // The timer is cancelled before the fields below are cleared, and the tasker checks for
        // those cleared fields before it uses them.
        VolumePlayUtil.stopSound(activity);
        valueListenr.cancel();
        activity.unregisterReceiver(audioReceiver);
        activity.unregisterReceiver(networkStateChangeReceiver);
        activity.unregisterReceiver(homeKeyPressReceiver);
        activity.getContentResolver().unregisterContentObserver(ringDataOberver);

        view = null;
        audioManager = null;
        wifiManager = null;
        connectivityManager = null;
        activity = null;

        muteIcon = null;
        wifiIcon = null;
        dataIcon = null;
        lightIcon = null;
        lightSeekbar = null;
        callVolumeSeekBar = null;
        ringVolumeSeekBar = null;
        valueListenr = null;
        audioReceiver = null;
        networkStateChangeReceiver = null;

        weatherData = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Settings can change while the fragment is paused, so every control is synced again each
        // time it resumes.
        resetStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_top, container, false);
        initView();
        return view;
    }

    private void initView() {
        muteIcon = (ImageView) view.findViewById(R.id.top_mute_icon);
        wifiIcon = (ImageView) view.findViewById(R.id.top_wifi_icon);
        dataIcon = (ImageView) view.findViewById(R.id.top_data_icon);
        lightIcon = (ImageView) view.findViewById(R.id.top_light_icon);
        lightSeekbar = (SeekBar) view.findViewById(R.id.top_lightadjust_seekbar);
        callVolumeSeekBar = (SeekBar) view.findViewById(R.id.top_callvolumeadjust_seekbar);
        ringVolumeSeekBar = (SeekBar) view.findViewById(R.id.top_ringvolumeadjust_seekbar);

        // The maxima are set here, before resetStatus assigns any progress, because a SeekBar
        // clamps progress to its current max.
        callVolumeSeekBar.setMax(CALL_VOLUME_MAX);
        ringVolumeSeekBar.setMax(RING_VOLUME_MAX);
        lightSeekbar.setMax(BRIGHTNESS_MAX);
        addEventListener();
    }

    private void addEventListener() {
        ControlIconClickHandler iconClickHandler = new ControlIconClickHandler();
        muteIcon.setOnClickListener(iconClickHandler);
        wifiIcon.setOnClickListener(iconClickHandler);
        dataIcon.setOnClickListener(iconClickHandler);
        lightIcon.setOnClickListener(iconClickHandler);
        SeekBarValueChangeHandler seekBarValueChangeHandler = new SeekBarValueChangeHandler();
        lightSeekbar.setOnSeekBarChangeListener(seekBarValueChangeHandler);
        callVolumeSeekBar.setOnSeekBarChangeListener(seekBarValueChangeHandler);
        ringVolumeSeekBar.setOnSeekBarChangeListener(seekBarValueChangeHandler);

        // Starts at once and then repeats every VOLUME_LISTEN_GAP ms; each call adds another task
        // to the same timer.
        if (null != valueListenr) {
            valueListenr.schedule(new ValueListenTasker(), 0, VOLUME_LISTEN_GAP);
        }
    }

    private void resetStatus() {
        int ringMode = audioManager.getRingerMode();
        // In silent mode the ring slider shows VOLUME_MIN instead of the stored ring stream
        // volume, so it reads as muted.
        if (ringMode == AudioManager.RINGER_MODE_SILENT) {
            muteIcon.setBackgroundResource(R.drawable.mute_on);
            ringVolumeSeekBar.setProgress(VOLUME_MIN);
        } else {
            muteIcon.setBackgroundResource(R.drawable.mute_off);
            int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            ringVolumeSeekBar.setProgress(ringVolume);
        }

        int callVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        callVolumeSeekBar.setProgress(callVolume);
        lightSeekbar.setProgress(getScreenBrightness());

        Boolean wifiOpen = isWifiOpen();
        if (wifiOpen) {
            wifiIcon.setBackgroundResource(R.drawable.wifi_on);
        } else {
            wifiIcon.setBackgroundResource(R.drawable.wifi_off);
        }

        Boolean networkOpen = isMobileDataEnabled();
        if (networkOpen) {
            dataIcon.setBackgroundResource(R.drawable.data_on);
        } else {
            dataIcon.setBackgroundResource(R.drawable.data_off);
        }

        // The persisted flashlight state wins over the field; if weatherData is null, the field
        // keeps its last value.
        if (null != weatherData) {
            isFlashLightOpen = weatherData.getFlashLightState();
        }

        if (isFlashLightOpen) {
            lightIcon.setBackgroundResource(R.drawable.flashlight_on);
        } else {
            lightIcon.setBackgroundResource(R.drawable.flashlight_off);
        }
    }

    private int getScreenBrightness() {
        // Stays at 255 when the read fails, for example when the setting is missing or getInt
        // throws.
        int screenBrightness = BRIGHTNESS_MAX;
        try {
            screenBrightness = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            Log.e("Bright_Error", "get brightness error", e);
        }

        return screenBrightness;
    }

    private void setScreenBrightness(int value) {
        ContentResolver resolver = activity.getContentResolver();
        try {
            // Brightness is written in manual mode and automatic mode is then restored if it was
            // on. For example, with automatic mode and a value of 100, the mode goes to manual,
            // 100 is stored, and the mode goes back to automatic. If this first getInt throws,
            // nothing is written.
            int lastMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value);
            if (lastMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    lastMode);
            }
        } catch (Exception e) {
            Log.e("brightness Error", "failed to set brightness", e);
        }
    }

    private boolean isWifiOpen() {
        // Returns false once onDestroy has cleared wifiManager.
        return (null != wifiManager) && wifiManager.isWifiEnabled();
    }

    private boolean isMobileConnected() {
        // A null NetworkInfo means the device reports no mobile network type, and that counts as
        // not connected; a connecting state counts as connected.
        NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            return mMobileNetworkInfo.isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    private boolean isMobileDataEnabled() {
        // Reports whether the mobile data switch is on, not whether a mobile connection exists.
        return ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
    }

    private void turnOnLight() {
        // Camera.open() opens the first back-facing camera; the handle is reused while it stays
        // open.
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the flash lit continuously.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        isFlashLightOpen = true;
        if (null != weatherData) {
            // The edit goes prepareEdit, then the setter, then commit, so the state is saved for
            // resetStatus to read on the next resume.
            weatherData.prepareEdit();
            weatherData.setFlashLightState(isFlashLightOpen);
            weatherData.commit();
        }
    }

    private void turnOffLigth() {
        Log.e(TAG, "turnOffLigth");
        // With no open camera, only the state flag and the stored value change.
        if (null != camera) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
        isFlashLightOpen = false;
        if (null != weatherData) {
            weatherData.prepareEdit();
            weatherData.setFlashLightState(isFlashLightOpen);
            weatherData.commit();
        }
    }

    public void releaseCamera() {
        // The flash is turned off and the state saved before the camera is released; clearing the
        // static handle makes the next turnOnLight open it again.
        turnOffLigth();
        if (null != camera) {
            camera.release();
            camera = null;
        }
    }

    /**
     * One listener serves all four icons and picks the action by view id.
     */
    private class ControlIconClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.top_mute_icon) {
                int ringMode = audioManager.getRingerMode();
                // Vibrate counts as not silent, so a click in vibrate mode switches to silent.
                // This branch doesn't touch the icon; AudioBroadCastReceiver updates it when the
                // ringer-mode broadcast arrives.
                if (ringMode == AudioManager.RINGER_MODE_SILENT) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
            } else if (viewId == R.id.top_wifi_icon) {
                Boolean networkEnable = isMobileConnected();
                boolean wifiopen = isWifiOpen();
                if (wifiopen) {
                    wifiManager.setWifiEnabled(false);
                    // The icon is switched straight away to the requested state;
                    // NetworkStateChangeReceiver sets it again from the actual state on the next
                    // connectivity broadcast.
                    wifiIcon.setBackgroundResource(R.drawable.wifi_off);
                } else {
                    wifiManager.setWifiEnabled(true);
                    wifiIcon.setBackgroundResource(R.drawable.wifi_on);
                }
            } else if (viewId == R.id.top_data_icon) {
                // The toggle direction follows whether mobile data is switched on, which holds
                // even while Wi-Fi carries the traffic and no mobile connection exists.
                boolean mobileEnable = isMobileDataEnabled();
                if (mobileEnable) {
                    setMobileDataStatus(false);
                    dataIcon.setBackgroundResource(R.drawable.data_off);
                } else {
                    setMobileDataStatus(true);
                    dataIcon.setBackgroundResource(R.drawable.data_on);
                }
            } else if (viewId == R.id.top_light_icon) {
                if (isFlashLightOpen) {
                    // The icon changes before the camera call.
                    lightIcon.setBackgroundResource(R.drawable.flashlight_off);
                    turnOffLigth();
                } else {
                    lightIcon.setBackgroundResource(R.drawable.flashlight_on);
                    turnOnLight();
                }
            }

            // Any playing ring sample is stopped after each icon click.
            VolumePlayUtil.stopSound(activity);
        }

    }

    private class SeekBarValueChangeHandler implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // resetStatus, the receivers and the timer also call setProgress, which fires this
            // callback with fromUser false; checking the flag keeps those updates from being
            // written back to the system.
            if (fromUser) {
                if (seekBar == lightSeekbar) {
                    setScreenBrightness(progress);
                    VolumePlayUtil.stopSound(activity);
                } else if (seekBar == callVolumeSeekBar) {
                    // FLAG_PLAY_SOUND asks AudioManager to play its own feedback tone for the
                    // change.
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress,
                        AudioManager.FLAG_PLAY_SOUND);
                    VolumePlayUtil.stopSound(activity);
                } else if (seekBar == ringVolumeSeekBar) {
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, progress,
                        AudioManager.FLAG_PLAY_SOUND);
                    // Only the ring slider plays a sample through VolumePlayUtil; the other two
                    // sliders stop it.
                    VolumePlayUtil.playSound(activity);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    private class AudioBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Gets the service again when onDestroy has already cleared the field.
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            // Uses the same rule as resetStatus: silent shows VOLUME_MIN, and any other mode shows
            // the ring stream volume.
            int ringMode = audioManager.getRingerMode();
            if (ringMode == AudioManager.RINGER_MODE_SILENT) {
                muteIcon.setBackgroundResource(R.drawable.mute_on);
                ringVolumeSeekBar.setProgress(VOLUME_MIN);
            } else {
                muteIcon.setBackgroundResource(R.drawable.mute_off);
                int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                ringVolumeSeekBar.setProgress(ringVolume);
            }

        }
    }

    private class ValueListenTasker extends TimerTask {

        @Override
        public void run() {
            // onDestroy clears the fields, possibly while this run is in progress, so each is read
            // once here and the run stops when the fragment is gone.
            Activity activity = getActivity();
            AudioManager audioManager = SettingTopFragment.this.audioManager;
            SeekBar callVolumeSeekBar = SettingTopFragment.this.callVolumeSeekBar;
            SeekBar ringVolumeSeekBar = SettingTopFragment.this.ringVolumeSeekBar;
            SeekBar lightSeekbar = SettingTopFragment.this.lightSeekbar;
            if (activity == null || callVolumeSeekBar == null || ringVolumeSeekBar == null
                    || lightSeekbar == null) {
                return;
            }
            if (audioManager == null) {
                audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            }
            // This runs on the Timer's thread once per period and pulls the current volumes and
            // brightness into the sliders, so changes made outside this screen show up within
            // about a second.
            int callVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            int brightness = getScreenBrightness();

            callVolumeSeekBar.setProgress(callVolume);
            ringVolumeSeekBar.setProgress(ringVolume);
            lightSeekbar.setProgress(brightness);
        }

    }

    private class NetworkStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes both icons on any connectivity change, including changes made by the icon
            // clicks.
            Boolean wifiOpen = isWifiOpen();
            if (wifiOpen) {
                wifiIcon.setBackgroundResource(R.drawable.wifi_on);
            } else {
                wifiIcon.setBackgroundResource(R.drawable.wifi_off);
            }

            Boolean networkOpen = isMobileDataEnabled();
            if (networkOpen) {
                dataIcon.setBackgroundResource(R.drawable.data_on);
            } else {
                dataIcon.setBackgroundResource(R.drawable.data_off);
            }
            VolumePlayUtil.stopSound(activity);
        }
    }

    private class RingDataOberver extends ContentObserver {

        private RingDataOberver() {
            // The Handler is tied to the looper of the thread that builds the observer, which is
            // the one running onCreate, so onChange is delivered there.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Calls VolumePlayUtil.reset each time the default ringtone entry changes.
            VolumePlayUtil.reset(getActivity());
        }

    }

    private class HomeKeyPressReceiver extends BroadcastReceiver {
        private String SYSTEM_REASON = "reason";
        private String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A CLOSE_SYSTEM_DIALOGS broadcast carries its cause in the "reason" extra; "homekey"
            // marks a Home press.
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    VolumePlayUtil.stopSound(activity);
                    // The camera is released only while the torch is off, so a lit torch stays on
                    // after the user leaves with Home.
                    if (isFlashLightOpen == false) {
                        releaseCamera();
                    }
                }
            }
        }
    }

    public void setMobileDataStatus(boolean enabled) {
        try {
            // Reads the ConnectivityManager's private "mService" field to get its service object,
            // then looks up setMobileDataEnabled(boolean) on that object's concrete class and
            // invokes it. getDeclaredMethod finds only methods declared directly on that class,
            // not inherited ones.
            final Field iConnectivityManagerField = Class.forName(connectivityManager
                .getClass().getName()).getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            final Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager
                .getClass().getName());
            final Method setMobileDataEnabled = iConnectivityManagerClass.getDeclaredMethod(
                "setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabled.setAccessible(true);
            setMobileDataEnabled.invoke(iConnectivityManager, enabled);
        } catch (Exception e) {
            Log.e("Mobile_status_error", "failed to change mobile network", e);
        }
    }

}
