/*
 * Launcher app filter that keeps a fixed set of activities out of the app list: dialer, messaging,
 * settings, SIM toolkit, launcher and input-method entries. The set is built once in a static
 * initializer, and shouldShowApp returns false for any component in it. Matching uses
 * ComponentName equality, so both package and class name must match exactly.
 */
package com.meizu.easymode.easylauncher;

import android.content.ComponentName;

import com.android.launcher3.AppFilter;

import java.util.HashSet;

public class EasyModeAppFilter extends AppFilter {
	
	/**
	 * Shared by all instances and filled once when the class loads.
	 */
	private static HashSet<ComponentName> sShouldHideAppSet =  new HashSet<>();
	static {
		sShouldHideAppSet.add(new ComponentName("com.android.dialer","com.android.dialer.DialtactsActivity"));
		sShouldHideAppSet.add(new ComponentName("com.android.dialer","com.android.dialer.ContactsLauncherActivity"));
		sShouldHideAppSet.add(new ComponentName("com.android.mms","com.android.mms.ui.ConversationList"));
		sShouldHideAppSet.add(new ComponentName("com.android.mms","com.android.mms.ui.ConversationList"));

		sShouldHideAppSet.add(new ComponentName("com.android.settings","com.android.settings.Settings"));
		sShouldHideAppSet.add(new ComponentName("com.meizu.flyme.easylauncher","com.android.launcher3.Launcher"));
		sShouldHideAppSet.add(new ComponentName("com.android.stk","com.android.stk.StkLauncherActivity"));
		sShouldHideAppSet.add(new ComponentName("com.android.stk","com.android.stk.StkLauncherActivity2"));
		sShouldHideAppSet.add(new ComponentName("com.mediatek.StkSelection","com.mediatek.StkSelection.StkSelection"));
		sShouldHideAppSet.add(new ComponentName("com.android.launcher3","com.android.launcher3.Launcher"));
		sShouldHideAppSet.add(new ComponentName("com.sohu.inputmethod.sogou","com.sohu.inputmethod.sogou.SogouIMELauncher"));
	}
	
	@Override
    public boolean shouldShowApp(ComponentName app) {
        return !sShouldHideAppSet.contains(app);
    }

}
