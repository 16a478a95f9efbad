/*
 * Switches the device between easy mode and normal mode by writing system settings, changing the
 * preferred home activity and removing recent tasks of packages that should not survive the
 * switch. enterEasyMode and exitEasyMode call the MmsUtils and ContactUtils hooks and then remove
 * blocked tasks. exitEasyModeInSettings clears the easy-mode flag, restores the saved or fallback
 * launcher, starts home, broadcasts ACTION_EASY_MODE_CHANGE and then runs exitEasyMode.
 * checkEasyModeIsDefaultLauncher reconciles the flag with whichever home activity currently
 * resolves. Hidden platform methods are reached by reflection, and their failures are logged and
 * swallowed, so callers get a default result instead of an exception.
 */
package com.meizu.easymodecommon;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 启动器相关工具类
 * <p/>
 */
public class HomeUtils {
    private static final String TAG = HomeUtils.class.getSimpleName();
    /**
     * Broadcast by exitEasyModeInSettings after the launcher change; the intent carries no extras,
     * so receivers learn only that the mode changed, not in which direction.
     */
    public static final String ACTION_EASY_MODE_CHANGE = "com.meizu.flyme.easylauncher.ACTION_EASY_MODE_CHANGE";

    private static final float MEIZU_APP_FONT_SIZE_DEFAULT = 1.18F;
    private static final float MEIZU_APP_FONT_SIZE_SUPER_LARGE = 1.18F;

    /**
     * Passed as the flag argument of every reflective removeTask call in this class.
     */
    private static final int REMOVE_TASK_KILL_PROCESS = 0x0001;

    /**
     * Matches ACTION_MAIN with the HOME and DEFAULT categories added in the static block; class
     * initialization finishes that setup before setDefaultHome can use it as the filter for the
     * home preference.
     */
    private static final IntentFilter sHomeFilter = new IntentFilter(Intent.ACTION_MAIN);

    /**
     * Home activity of the easy-mode launcher: the target home in easy mode, and its package is
     * the one blocked in normal mode.
     */
    private static final ComponentName sEasyModeHome = new ComponentName("com.meizu.flyme.easylauncher", "com.android.launcher3.Launcher");
    /**
     * Fallback home when no launcher was saved or the saved package is no longer installed; also
     * the explicit target of getFlymeHomeIntent.
     */
    private static final ComponentName sFlymeLauncherHome = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");

    /**
     * Packages whose recent tasks are removed on leaving easy mode; holds only the easy-mode
     * launcher package.
     */
    private static final HashSet<String> sBlockedNormalModePackages = new HashSet<>();
    /**
     * Packages whose recent tasks are removed on entering easy mode, so pages opened in normal
     * mode do not stay in recents.
     */
    private static final HashSet<String> sBlockedEasyModePackages = new HashSet<>();

    static {
        sHomeFilter.addCategory(Intent.CATEGORY_HOME);
        sHomeFilter.addCategory(Intent.CATEGORY_DEFAULT);

        sBlockedEasyModePackages.add("com.android.dialer");
        sBlockedEasyModePackages.add("com.android.settings");
        sBlockedEasyModePackages.add("com.android.mms");
        sBlockedEasyModePackages.add("com.android.launcher3");

        // Taken from sEasyModeHome, so this set follows that constant.
        sBlockedNormalModePackages.add(sEasyModeHome.getPackageName());
    }

    /**
     * 进入长辈模式后需要执行的相关任务
     *
     * @param context
     */
    public static void enterEasyMode(Context context) {
        // 开启智能隐藏
        Settings.System.putInt(context.getContentResolver(), SettingContract.MZ_SMARTBAR_AUTO_HIDE, 1);

        // The enter hooks run after the auto-hide setting is written and before the blocked tasks
        // are removed; exitEasyMode calls the matching exit hooks in the same order.
        MmsUtils.onEnterEasyMode(context);
        ContactUtils.onEnterEasyMode(context);
        // 退出非长辈模式初始页面
        removeBlockedTasks(context, sBlockedEasyModePackages);
    }

    /**
     * Undoes only the per-app hooks and removes the easy-mode launcher's tasks. It neither clears
     * MZ_EASY_MODE nor changes the default home, which exitEasyModeInSettings does before calling
     * it. The auto-hide value written on entry is left as it is.
     */
    public static void exitEasyMode(Context context) {
        MmsUtils.onExitEasyMode(context);
        ContactUtils.onExitEasyMode(context);
        removeBlockedTasks(context, sBlockedNormalModePackages);
    }

    /**
     * 在设置界面执行退出长辈模式逻辑，因为在 Settings 界面退出长辈模式时需要重新设置原来启动器
     *
     * @param context
     */
    public static void exitEasyModeInSettings(Context context) {
        // The flag is cleared first, so a later checkEasyModeIsDefaultLauncher only logs and
        // ignores the launcher state.
        Settings.System.putInt(context.getContentResolver(), SettingContract.MZ_EASY_MODE, 0);

        // Flyme 启动器设置成默认 Launcher
        String iniConfig = Settings.System.getString(context.getContentResolver(), SettingContract.MZ_DEFAULT_LAUNCHER_PKG_INFO);
        // 如果初始化的默认启动器为空，采用原生 Flyme 启动器作为默认启动器
        if (TextUtils.isEmpty(iniConfig)) {
            setDefaultHome(context, sFlymeLauncherHome);
        } else {
            // The saved value is read as "package,class"; e.g.
            // "com.example.home,com.example.home.Main" gives package com.example.home and activity
            // com.example.home.Main. Anything after a second comma is ignored, and a value with no
            // comma throws ArrayIndexOutOfBoundsException here.
            String[] infos = iniConfig.split(",");
            ComponentName componentName = new ComponentName(infos[0], infos[1]);

            // 退出长辈模式时，先判断原来存储默认启动器是否存在
            // 如果存在则展示原来默认启动器，否则默认采用原生 Flyme 启动器
            if (isAPPExists(context, componentName.getPackageName())) {
                setDefaultHome(context, componentName);
            } else {
                setDefaultHome(context, sFlymeLauncherHome);
            }
        }

        // Started after setDefaultHome, so this generic home intent resolves to the launcher just
        // chosen.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
        // 发送广播，通知长辈模式变化
        intent = new Intent(ACTION_EASY_MODE_CHANGE);
        context.sendBroadcast(intent);
        exitEasyMode(context);
    }

    // 检验是正常模式逻辑是否正确
    public static void checkEasyModeIsDefaultLauncher(Context context) {
        // Only acts while the setting says easy mode; a null resolve result or null activityInfo
        // leaves everything unchanged. With no default home the system resolves to its chooser,
        // which lives in the "android" package.
        if (isEasyMode(context)) {
            final PackageManager pm = context.getPackageManager();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN, null);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            // MATCH_DEFAULT_ONLY limits resolution to activities declaring CATEGORY_DEFAULT, the
            // same way a home intent is launched.
            ResolveInfo resolveInfo = pm.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            Log.d(TAG, resolveInfo + " = " + resolveInfo);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                if (resolveInfo.activityInfo.packageName == null
                        || "android".equals(resolveInfo.activityInfo.packageName)) { // 没有默认启动器，重新设置长辈模式启动器
                    setDefaultHome(context, sEasyModeHome);
                    Log.d(TAG,
                            "activityInfo.packageName = " + resolveInfo.activityInfo.packageName + "\ndefault launcher is null, but EasyMode isn't exit, setDefaultHome again!");
                } else if (!sEasyModeHome.getPackageName().equals(resolveInfo.activityInfo.packageName)) { // 默认为其他启动器，退出长辈模式
                    // Here the per-app exit hooks and task removal run, but MZ_EASY_MODE stays 1,
                    // because exitEasyMode does not write it.
                    exitEasyMode(context);
                    Log.d(TAG,
                            "activityInfo.packageName = " + resolveInfo.activityInfo.packageName + "\ndefault launcher isn't null, but EasyMode isn't exit, exit EasyMode!");
                } else {
                    Log.d(TAG,
                            "checkEasyModeIsDefaultLauncher success!");
                }
            }
        } else {
            Log.d(TAG, "checkEasyModeIsDefaultLauncher ignore!");
        }
    }

    public static boolean isEasyMode(Context context) {
        // Any value other than 1, including a missing setting, which reads as the default 0,
        // counts as normal mode.
        return Settings.System.getInt(context.getContentResolver(), SettingContract.MZ_EASY_MODE, 0) == 1;
    }

    public static Intent getFlymeHomeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Explicit component, plus NEW_TASK so the intent can be started from a context that is
        // not an activity.
        intent.setComponent(sFlymeLauncherHome);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static void setDefaultHome(Context context, ComponentName homeActivityName) {
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> allHomeCandidates = new ArrayList<>();
        // getHomeActivities fills allHomeCandidates as a side effect and returns the current
        // default home. If the method cannot be found, the list stays empty and the result is
        // null.
        ComponentName currentDefaultHome = getHomeActivities(pm, allHomeCandidates);

        // The replacement needs the full set of home components the choice is made among, so every
        // candidate is turned into a ComponentName in list order.
        ComponentName[] homeComponentSet = new ComponentName[allHomeCandidates.size()];
        for (int i = 0; i < allHomeCandidates.size(); i++) {
            ResolveInfo candidate = allHomeCandidates.get(i);
            ActivityInfo info = candidate.activityInfo;
            ComponentName activityName = new ComponentName(info.packageName, info.name);
            homeComponentSet[i] = activityName;
        }
        // Nothing is written when the target is null or is already the default; a null current
        // default counts as different.
        if (homeActivityName != null && !homeActivityName.equals(currentDefaultHome)) {
            replacePreferredActivity(pm, sHomeFilter, IntentFilter.MATCH_CATEGORY_EMPTY, homeComponentSet, homeActivityName);
        }
    }

    // ----------- 反射方法处理
    public static void replacePreferredActivity(PackageManager pm, IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
        // The lookup uses getDeclaredMethod on pm's runtime class, so the method is found only if
        // that concrete class declares it. Any failure is logged and leaves the preference
        // unchanged.
        try {
            Class<?> clazz = pm.getClass();
            // The parameter types must match exactly, hence the primitive int given as
            // Integer.TYPE.
            Method method = clazz.getDeclaredMethod("replacePreferredActivity", IntentFilter.class, Integer.TYPE, ComponentName[].class, ComponentName.class);
            method.invoke(pm, filter, match, set, activity);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException:" + "replacePreferredActivity");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "replacePreferredActivity InvocationTargetException!" + e.getTargetException().getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "replacePreferredActivity InvocationTargetException!" + e.getMessage());
        }
    }

    private static ComponentName getHomeActivities(PackageManager pm, List<ResolveInfo> allHomeCandidates) {
        // Stays null when the call fails, which setDefaultHome treats the same as having no
        // default home.
        ComponentName currentDefaultHome = null;
        try {
            Class<?> clazz = pm.getClass();
            Method method = clazz.getDeclaredMethod("getHomeActivities", List.class);
            currentDefaultHome = (ComponentName) method.invoke(pm, allHomeCandidates);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException:" + "getHomeActivities");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "getHomeActivities InvocationTargetException!" + e.getTargetException().getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getHomeActivities InvocationTargetException!" + e.getMessage());
            e.printStackTrace();
        }
        return currentDefaultHome;
    }

    // 长辈模式下去除页面相关的缩放比例相关，所以此处需要提供设置字体大小的函数
    public static void setFontSize(Context context, float fontScale) {
        // Every other field of the current configuration is sent unchanged along with the new
        // fontScale; e.g. 1.18 enlarges sp-sized text by 18%.
        Configuration config = context.getResources().getConfiguration();
        config.fontScale = fontScale;
        try {
            @SuppressWarnings("rawtypes")
            Class clazz = Class.forName("android.app.ActivityManagerNative");
            try {
                @SuppressWarnings("unchecked")
                Object am = clazz.getMethod("getDefault").invoke(clazz);
                Method method = am.getClass().getMethod("updateConfiguration", Configuration.class);
                method.invoke(am, config);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like removeBlockedTasks, but a task is removed only when its base activity class equals
     * targetClassName exactly and its package is blocked. A null targetClassName matches nothing,
     * and tasks with no base intent or an implicit one are skipped.
     */
    public static void removeSpecialTasks(Context context, Set<String> blockedPackageNames, String targetClassName) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the 28 most recent tasks are examined, and RECENT_IGNORE_UNAVAILABLE leaves out
        // tasks that cannot be relaunched, so older blocked tasks are not removed.
        final List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(28, ActivityManager.RECENT_IGNORE_UNAVAILABLE);

        for (ActivityManager.RecentTaskInfo task : recentTasks) {
            Intent intent = task.baseIntent;
            if (intent != null) {
                ComponentName component = intent.getComponent();
                if (component != null) {
                    String className = component.getClassName();
                    if (className.equals(targetClassName)) {
                        String packageName = getPackageNameFromRecentTaskInfo(task);
                        Log.d(TAG, "recent task : " + packageName);
                        if (packageName != null && blockedPackageNames.contains(packageName)) {
                            boolean status = removeTask(am, task.persistentId, REMOVE_TASK_KILL_PROCESS);
                            Log.d(TAG, "remove task " + packageName + " : " + status);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes each of the returned recent tasks whose base package is in blockedPackageNames,
     * passing REMOVE_TASK_KILL_PROCESS; each result is only logged.
     */
    public static void removeBlockedTasks(Context context, Set<String> blockedPackageNames) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(28, ActivityManager.RECENT_IGNORE_UNAVAILABLE);

        for (ActivityManager.RecentTaskInfo task : recentTasks) {
            String packageName = getPackageNameFromRecentTaskInfo(task);
            Log.d(TAG, "recent task : " + packageName);
            if (packageName != null && blockedPackageNames.contains(packageName)) {
                boolean status = removeTask(am, task.persistentId, REMOVE_TASK_KILL_PROCESS);
                Log.d(TAG, "remove task " + packageName + " : " + status);
            }
        }
    }

    private static String getPackageNameFromRecentTaskInfo(ActivityManager.RecentTaskInfo task) {
        // Null for a null task, a missing base intent or an implicit one, so callers skip all
        // three cases with one null check.
        if (task == null || task.baseIntent == null || task.baseIntent.getComponent() == null) {
            return null;
        }
        return task.baseIntent.getComponent().getPackageName();
    }

    @Deprecated
    private static int getTaskId(ActivityManager.RecentTaskInfo recentTaskInfo) {
        // Reads the RecentTaskInfo field named stackId by reflection and returns -1 when that
        // field cannot be read.
        int taskID = -1;
        try {
            Field f = ActivityManager.RecentTaskInfo.class.getDeclaredField("stackId");
            taskID = f.getInt(recentTaskInfo);
        }catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch(IllegalAccessException e){
            e.printStackTrace();
        }

        return taskID;
    }

    private static boolean removeTask(ActivityManager am, int taskId, int flag) throws SecurityException {
        // Returns false when the hidden method is missing or fails; an error thrown inside it
        // arrives wrapped in InvocationTargetException and is only logged.
        boolean result = false;
        try {
            Class<?> clazz = am.getClass();
            Method method = clazz.getDeclaredMethod("removeTask", int.class, int.class);
            result = (Boolean) method.invoke(am, taskId, flag);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException:" + "removeTask");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "removeTask InvocationTargetException!" + e.getTargetException().getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "removeTask InvocationTargetException!" + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    public static boolean hasBindAppWidgetPermission(AppWidgetManager awm, String packageName) {
        // Unlike the other reflective helpers, every exception besides NoSuchMethodException goes
        // to one generic handler, so any failure yields false.
        boolean hasPermission = false;

        try {
            Class<?> clazz = awm.getClass();
            Method method = clazz.getDeclaredMethod("hasBindAppWidgetPermission", String.class);
            hasPermission = (Boolean) method.invoke(awm, packageName);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException:hasBindAppWidgetPermission");
        } catch (Exception e) {
            Log.e(TAG, "hasBindAppWidgetPermission exception!");
            e.printStackTrace();
        }

        return hasPermission;
    }

    public static boolean isAPPExists(Context context, String packageName) {
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled with their data
            // kept, so those count as existing; only NameNotFoundException gives false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The application context and the flag go in as execute arguments and are read back by
     * position as params[0] and params[1], so their order must match.
     */
    @SuppressWarnings("unchecked")
    public static void setWallPaper(final Context context, boolean enterEasyMode) {
        (new AsyncTask() {
            protected Void doInBackground(Object... params) {
                try {
                    Context appContext = (Context) params[0];
                    Boolean isEnterEasyMode = (Boolean) params[1];
                    int resId;
                    if (isEnterEasyMode) {
                        // The resource is looked up by name in the easy-mode launcher's package;
                        // getIdentifier returns 0 when no such resource is found.
                        resId = appContext.getResources().getIdentifier("mz_easy_launcher_bg", "drawable", sEasyModeHome.getPackageName());
                    } else {
                        resId = appContext.getResources().getIdentifier("default_wallpaper", "drawable", "android");
                    }

                    WallpaperManager manager = WallpaperManager.getInstance(appContext);
                    manager.setResource(resId);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }
        }).execute(context.getApplicationContext(), Boolean.valueOf(enterEasyMode));
    }
}
