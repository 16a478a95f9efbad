/*
 * Checks the launcher-side jobs: the easy-mode change broadcast with its enter and exit hooks, the
 * app filter named by a string resource, shortcut install through the launcher model, the app
 * grid, the HomeUtils helpers and the default-launcher check. Tests share state through three
 * things: the MZ_EASY_MODE system setting written by setEasyMode, the shadow package manager where
 * install and home register activities and filters, and the enabled state of the SMS receiver
 * component read by smsReceiverState. That enabled state is how several tests tell whether easy
 * mode was entered or left.
 */
package com.meizu.easymode.easylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.launcher3.AppFilter;
import com.android.launcher3.AppInfo;
import com.android.launcher3.LauncherAppState;
import com.meizu.easymodecommon.HomeUtils;
import com.meizu.easymodecommon.SettingContract;
import com.meizu.flyme.easylauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from a class-name string. The tests read its enabled setting as the outcome of
     * entering or leaving easy mode.
     */
    private final ComponentName smsReceiver = new ComponentName(app, "com.meizu.easymode.easymms.SmsMessageReceiver");

    /**
     * Returns a COMPONENT_ENABLED_STATE_* value. An untouched component reports DEFAULT, so the
     * tests compare against an explicit ENABLED or DISABLED.
     */
    private int smsReceiverState() {
        return app.getPackageManager().getComponentEnabledSetting(smsReceiver);
    }

    /**
     * Only the value 1 counts as easy mode, as homeHelpersOnThisHost shows for an unset value, 1
     * and 2.
     */
    private void setEasyMode(int mode) {
        Settings.System.putInt(app.getContentResolver(), SettingContract.MZ_EASY_MODE, mode);
    }

    @Test
    public void modeChangeBroadcastRunsEnterAndExitHooks() {
        // A recent task and the default SMS package both point at another SMS app, which gives the
        // enter hook an app to take over from.
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseIntent = new Intent().setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.mms");

        // sendBroadcast queues delivery on the main looper, so idleMainLooper runs the receiver
        // before the checks.
        setEasyMode(1);
        app.sendBroadcast(new Intent(HomeUtils.ACTION_EASY_MODE_CHANGE));
        ShadowLooper.idleMainLooper();

        // Entering sets smartbar auto-hide to 1, enables the receiver, starts
        // ACTION_CHANGE_DEFAULT naming this package, and logs the recent task it found.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), SettingContract.MZ_SMARTBAR_AUTO_HIDE, 0));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, smsReceiverState());
        Intent change = shadowOf(app).getNextStartedActivity();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, change.getAction());
        assertEquals(app.getPackageName(), change.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
        assertTrue(logged("recent task : com.android.mms"));

        // This package is now the default SMS app. Leaving easy mode disables the receiver and
        // asks to make the earlier package the default again.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        setEasyMode(0);
        app.sendBroadcast(new Intent(HomeUtils.ACTION_EASY_MODE_CHANGE));
        ShadowLooper.idleMainLooper();

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, smsReceiverState());
        assertEquals("com.android.mms", shadowOf(app).getNextStartedActivity().getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
    }

    private static boolean logged(String message) {
        // Matches the message text exactly, whatever its tag or level, across every captured log
        // entry.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appFilterLoadedByNameHidesOnlyListedComponents() throws Exception {
        // The filter class is named by R.string.app_filter_class and built through its no-argument
        // constructor. A listed component is hidden while another activity of the same package
        // stays visible.
        AppFilter filter = (AppFilter) Class.forName(app.getString(R.string.app_filter_class)).newInstance();
        assertFalse(filter.shouldShowApp(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList")));
        assertTrue(filter.shouldShowApp(new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity")));
    }

    @Test
    public void shortcutInstallAndUninstallGoThroughTheModel() {
        // get(0) assumes the workspace list starts empty here. Installing adds one item and sets
        // hasShortcut, and uninstalling removes the item and clears the flag.
        AppInfo appInfo = new AppInfo(new ComponentName("com.example", "com.example.Main"));
        ShortcutUtils.installShortcut(app, appInfo);
        assertTrue(appInfo.hasShortcut);
        assertEquals(appInfo.componentName, LauncherAppState.getInstance().getModel().workspaceItems.get(0).componentName);

        ShortcutUtils.uninstallShortcut(app, appInfo);
        assertFalse(appInfo.hasShortcut);
        assertTrue(LauncherAppState.getInstance().getModel().workspaceItems.isEmpty());
    }

    @Test
    public void appListScreenOpens() {
        // Both apps are registered as launchable, yet the grid must show Notes and leave the stock
        // dialer out.
        ComponentName notes = install("com.example.notes", "com.example.notes.NotesActivity", "Notes");
        install("com.android.dialer", "com.android.dialer.DialtactsActivity", "Stock dialer");

        AppListActivity activity = Robolectric.setupActivity(AppListActivity.class);
        // The grid is taken as the first child of the content view. Each label comes from a fresh
        // item view built with a null convertView.
        GridView grid = (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        }
        assertTrue(labels.contains("Notes"));
        assertFalse(labels.contains("Stock dialer"));

        // Clicking the Notes position must launch exactly the component that install registered.
        grid.performItemClick(null, labels.indexOf("Notes"), 0);
        assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());
    }

    /**
     * Registers a package, its activity and a MAIN/LAUNCHER filter in the shadow package manager,
     * so launcher queries find the activity. nonLocalizedLabel supplies the label without
     * resources.
     */
    private ComponentName install(String packageName, String className, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = className;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = activity.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter launchable = new IntentFilter(Intent.ACTION_MAIN);
        launchable.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName component = new ComponentName(packageName, className);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, launchable);
        return component;
    }

    @Test
    public void homeHelpersOnThisHost() throws Exception {
        assertFalse(HomeUtils.isEasyMode(app));
        setEasyMode(1);
        assertTrue(HomeUtils.isEasyMode(app));
        setEasyMode(2);
        assertFalse(HomeUtils.isEasyMode(app));

        // NEW_TASK lets the home intent be started from the application context, which has no task
        // of its own.
        Intent home = HomeUtils.getFlymeHomeIntent();
        assertEquals(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"), home.getComponent());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertTrue(HomeUtils.isAPPExists(app, app.getPackageName()));
        assertFalse(HomeUtils.isAPPExists(app, "com.example.missing"));

        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        // Runs AsyncTask work on the calling thread, so any background step of setWallPaper has
        // finished when the asserts run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeUtils.setWallPaper(app, true);
        // true sets the easy-mode background resource. false sets the framework's
        // default_wallpaper, which is found by name in the "android" package.
        assertTrue(wallpaper.hasResourceWallpaper(R.drawable.mz_easy_launcher_bg));
        HomeUtils.setWallPaper(app, false);
        assertTrue(wallpaper.hasResourceWallpaper(app.getResources().getIdentifier("default_wallpaper", "drawable", "android")));

        // No assertion follows removeSpecialTasks; it only has to run without throwing when given
        // null as its last argument.
        assertFalse(HomeUtils.hasBindAppWidgetPermission(android.appwidget.AppWidgetManager.getInstance(app), app.getPackageName()));
        HomeUtils.setFontSize(app, 1.18f);
        assertEquals(1.18f, app.getResources().getConfiguration().fontScale, 0f);
        HomeUtils.removeSpecialTasks(app, Collections.singleton("com.android.mms"), null);
    }

    /** Makes the given activity the one that the home intent resolves to. */
    private ComponentName home(String packageName, String className) {
        // MAIN with HOME and DEFAULT is the filter a home activity declares.
        // addActivityIfNotPresent keeps an entry that is already registered.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName home = new ComponentName(packageName, className);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(home, homeFilter);
        return home;
    }

    @Test
    public void checkDefaultLauncherExitsOnlyWhenAnotherHomeIsDefault() {
        // Easy mode is on and the receiver is enabled first, so a disable caused by the check
        // shows up.
        setEasyMode(1);
        app.getPackageManager().setComponentEnabledSetting(smsReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);

        // With this app's own launcher as home, the check leaves easy mode alone.
        ComponentName easyHome = home(app.getPackageName(), "com.android.launcher3.Launcher");
        HomeUtils.checkEasyModeIsDefaultLauncher(app);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, smsReceiverState());

        // Once another package's launcher is the home match, the check leaves easy mode and the
        // receiver ends up disabled.
        shadowOf(app.getPackageManager()).removeActivity(easyHome);
        ComponentName otherHome = home("com.android.launcher3", "com.android.launcher3.Launcher");
        HomeUtils.checkEasyModeIsDefaultLauncher(app);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, smsReceiverState());

        // The receiver is re-enabled and the platform chooser, ResolverActivity, becomes the home
        // match, standing for no default choice. The check must then keep easy mode.
        app.getPackageManager().setComponentEnabledSetting(smsReceiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        shadowOf(app.getPackageManager()).removeActivity(otherHome);
        home("android", "com.android.internal.app.ResolverActivity");
        HomeUtils.checkEasyModeIsDefaultLauncher(app);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, smsReceiverState());
    }
}
