/*
 * Stand-in for Launcher3's LauncherModel (the host program, not part of this project): a plain
 * model that keeps the workspace items in a list.
 */
package com.android.launcher3;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LauncherModel {
    public final List<ItemInfo> workspaceItems = new ArrayList<>();

    public void addAndBindAddedWorkspaceApps(Context context, ArrayList<? extends ItemInfo> added) {
        workspaceItems.addAll(added);
    }

    public void deleteItemsForAppInfo(Context context, AppInfo appInfo) {
        for (Iterator<ItemInfo> it = workspaceItems.iterator(); it.hasNext(); ) {
            if (it.next().componentName.equals(appInfo.componentName)) {
                it.remove();
            }
        }
    }
}
