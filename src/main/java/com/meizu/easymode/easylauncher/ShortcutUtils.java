/*
 * Adds or removes an app's workspace shortcut through the launcher model and sets the AppInfo's
 * hasShortcut flag to match. installShortcut wraps the one shortcut from makeShortcut in a list
 * for addAndBindAddedWorkspaceApps. uninstallShortcut asks the model to delete the app's items.
 */
package com.meizu.easymode.easylauncher;

import android.content.Context;

import com.android.launcher3.AppInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;

import java.util.ArrayList;

public class ShortcutUtils {
	public static void installShortcut(Context context, AppInfo appInfo) {
		final ArrayList<ItemInfo> objectsToAdd = new ArrayList<ItemInfo>();
		objectsToAdd.add(appInfo.makeShortcut());
		LauncherAppState.getInstance().getModel().addAndBindAddedWorkspaceApps(context, objectsToAdd);
		appInfo.hasShortcut = true;
	}

	public static void uninstallShortcut(Context context, AppInfo appInfo) {
		LauncherAppState.getInstance().getModel().deleteItemsForAppInfo(context, appInfo);
		appInfo.hasShortcut = false;
	}
}
