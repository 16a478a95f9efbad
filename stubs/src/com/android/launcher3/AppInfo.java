/*
 * Stand-in for Launcher3's AppInfo (the host program, not part of this project): one app of the
 * app list, which can make a workspace shortcut of itself.
 */
package com.android.launcher3;

import android.content.ComponentName;

public class AppInfo extends ItemInfo {
    public boolean hasShortcut;

    public AppInfo(ComponentName componentName) {
        this.componentName = componentName;
    }

    public ItemInfo makeShortcut() {
        ItemInfo shortcut = new ItemInfo();
        shortcut.componentName = componentName;
        return shortcut;
    }
}
