/*
 * Stand-in for Launcher3's AppFilter (the host program, not part of this project). Launcher3
 * loads the subclass named by the string app_filter_class and asks it for every app.
 */
package com.android.launcher3;

import android.content.ComponentName;

public class AppFilter {
    public boolean shouldShowApp(ComponentName app) {
        return true;
    }
}
