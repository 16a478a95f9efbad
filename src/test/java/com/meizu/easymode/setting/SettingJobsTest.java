/*
 * Robolectric tests that drive SettingActivity and check both the framework state it changes and
 * what its views show. Each test starts from a freshly set up activity, with manual brightness
 * mode stored first. A test clicks views or calls seek bar listeners, then idles the main looper
 * so posted work and broadcasts run before it asserts. Icon state is read as the drawable resource
 * a background was created from. Switch rows go through a helper that opens a row's page, flips
 * the switch and goes back.
 */
package com.meizu.easymode.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.easymode.setting.fragments.FontSetFragment;
import com.meizu.easymode.setting.weatherwidget.WeatherData;
import com.meizu.easymodecommon.HomeUtils;
import com.meizu.easymodecommon.SettingContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity activity;

    @Before
    public void openSettings() {
        // Stored before the activity is built, so any brightness mode it reads while starting is
        // already manual; the slider check below expects SCREEN_BRIGHTNESS to take the slider's
        // value.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        activity = Robolectric.setupActivity(SettingActivity.class);
        // Runs what creation posted to the main looper, so the first asserts see settled views.
        ShadowLooper.idleMainLooper();
    }

    private int background(int id) {
        // Robolectric records the drawable resource a background came from, so icon states compare
        // directly with R.drawable ids such as mute_on.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void slide(int id, int progress) {
        SeekBar bar = (SeekBar) activity.findViewById(id);
        bar.setProgress(progress);
        // setProgress alone reports the change with fromUser false; calling the listener by hand
        // with true imitates a drag, so code that reacts only to user changes still runs.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void controlPanelChangesWhatItControls() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        activity.findViewById(R.id.top_mute_icon).performClick();
        // The ringer change is broadcast by hand and the looper idled, so a receiver for it can
        // update the mute icon before the check.
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.mute_on, background(R.id.top_mute_icon));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Checked against the starting state, so the toggle assert holds whether Wi-Fi starts on
        // or off.
        boolean wifiWasOn = wifi.isWifiEnabled();
        activity.findViewById(R.id.top_wifi_icon).performClick();
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());
        assertEquals(wifiWasOn ? R.drawable.wifi_off : R.drawable.wifi_on, background(R.id.top_wifi_icon));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is reported disconnected while data is enabled; expecting data_on means the icon
        // follows the data-enabled flag, not the connection.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.data_on, background(R.id.top_data_icon));
        activity.findViewById(R.id.top_data_icon).performClick();
        assertEquals(R.drawable.data_off, background(R.id.top_data_icon));

        activity.findViewById(R.id.top_light_icon).performClick();
        assertEquals(R.drawable.flashlight_on, background(R.id.top_light_icon));
        // The torch is checked both in the flash mode of the camera opened last and in the state
        // WeatherData keeps, which the second click must clear.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open(ShadowCamera.getLastOpenedCameraId()).getParameters().getFlashMode());
        assertTrue(new WeatherData(app).getFlashLightState());
        activity.findViewById(R.id.top_light_icon).performClick();
        assertEquals(R.drawable.flashlight_off, background(R.id.top_light_icon));
        assertFalse(new WeatherData(app).getFlashLightState());

        slide(R.id.top_lightadjust_seekbar, 100);
        assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        slide(R.id.top_callvolumeadjust_seekbar, 2);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        // One-element array so the lambda can hand out the player made for the ringtone preview; a
        // plain local can't be assigned inside a lambda.
        final MediaPlayer[] preview = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> preview[0] = player);
        // Registers the default ringtone URI with a 3000 ms duration and no preparation delay,
        // since ShadowMediaPlayer needs such info before it will play a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        slide(R.id.top_ringvolumeadjust_seekbar, 3);
        ShadowLooper.idleMainLooper();
        assertTrue(preview[0].isPlaying());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);

        // Changing the ringtone setting is expected to stop the preview and release its player,
        // which the shadow reports as END.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/2");
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview[0]).getState());
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Opens a row's switch page, flips the switch and goes back; returns the page's title. */
    private String flipSwitch(int row) {
        // Each click is followed by idling, so the row's page is in place before its title and
        // switch are used, and it has been left before the caller's next step.
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        String title = text(R.id.switch_text).getText().toString();
        activity.findViewById(R.id.switch_btn).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.switch_back_btn).performClick();
        ShadowLooper.idleMainLooper();
        return title;
    }

    @Test
    public void switchesWriteTheirSettingAndTheLockDisablesTheOtherRows() {
        // Passing 1 as the default to getInt means a missing key would fail the check, so reading
        // 0 proves the switch wrote it.
        assertEquals("On", text(R.id.bottom_dialsound_item_tip).getText().toString());
        assertEquals("Read dial pad keys", flipSwitch(R.id.bottom_dialsound_item));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), SettingContract.MZ_DIALPAD_READING, 1));
        assertEquals("Off", text(R.id.bottom_dialsound_item_tip).getText().toString());

        flipSwitch(R.id.bottom_incallread_item);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), SettingContract.MZ_IN_CALL_READING, 1));

        activity.findViewById(R.id.bottom_systemset_item).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // The lock starts off, so one flip stores 1; after that only the lock row stays enabled
        // while the other rows and the quit button are disabled.
        flipSwitch(R.id.bottom_safelock_item);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), SettingContract.MZ_SECURITY_LOCK, 0));
        assertEquals("On", text(R.id.bottom_safelock_item_tip).getText().toString());
        assertTrue(activity.findViewById(R.id.bottom_safelock_item).isEnabled());
        for (int id : new int[]{R.id.bottom_dialsound_item, R.id.bottom_incallread_item, R.id.bottom_systemset_item, R.id.setting_quit_button}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
    }

    @Test
    public void quitConfirmedLeavesEasyModeWithTheTorchOff() {
        // Easy mode is marked on and the torch lit first, so the test can see confirming the quit
        // dialog clear both.
        Settings.System.putInt(app.getContentResolver(), SettingContract.MZ_EASY_MODE, 1);
        activity.findViewById(R.id.top_light_icon).performClick();
        activity.findViewById(R.id.setting_quit_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(HomeUtils.isEasyMode(app));
        // Quitting must start a home screen, make the easy mode change the last broadcast sent,
        // and turn the torch off in WeatherData and the camera.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(HomeUtils.ACTION_EASY_MODE_CHANGE, broadcasts.get(broadcasts.size() - 1).getAction());
        assertFalse(new WeatherData(app).getFlashLightState());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open(ShadowCamera.getLastOpenedCameraId()).getParameters().getFlashMode());
    }

    /** On a short screen, where not every row is built at first. */
    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void fontListChecksTheTappedSize() {
        activity.pushFragment(new FontSetFragment(), true);
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.fontsize_list);
        assertEquals(4, list.getCount());
        // On the 160dp high screen fewer rows are built than the four items, so scrolling reuses
        // row views, which is what the checks below exercise.
        assertTrue(list.getChildCount() < 4);
        // Taps position 0, scrolls to the end, taps position 2 and scrolls back; only the row
        // reading Large is expected to be checked afterwards.
        shadowOf(list).performItemClick(0);
        list.setSelection(3);
        ShadowLooper.idleMainLooper();
        shadowOf(list).performItemClick(2);
        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        // The rows built at each end are checked: unchecked rows must be INVISIBLE, not GONE, and
        // every check view must keep its drawable, so visibility alone marks the choice.
        for (int end : new int[]{0, 3}) {
            list.setSelection(end);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                View check = row.findViewById(R.id.fontsize_check);
                String size = ((TextView) row.findViewById(R.id.fontsize_text)).getText().toString();
                assertEquals(size, size.equals("Large") ? View.VISIBLE : View.INVISIBLE, check.getVisibility());
                assertTrue(((ImageView) check).getDrawable() != null);
            }
        }
    }
}
