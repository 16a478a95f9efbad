/*
 * Stand-in for Launcher3's ItemInfo (the host program, not part of this project): one item on
 * the workspace, known by the component it starts.
 */
package com.android.launcher3;

import android.content.ComponentName;

public class ItemInfo {
    public ComponentName componentName;
}
