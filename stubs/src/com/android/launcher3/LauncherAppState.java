/*
 * Stand-in for Launcher3's LauncherAppState (the host program, not part of this project): the
 * process-wide holder of the launcher model.
 */
package com.android.launcher3;

public class LauncherAppState {
    private static final LauncherAppState sInstance = new LauncherAppState();
    private final LauncherModel mModel = new LauncherModel();

    public static LauncherAppState getInstance() {
        return sInstance;
    }

    public LauncherModel getModel() {
        return mModel;
    }
}
