package com.meizu.easymodecommon;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

/**
 * Blurred action bar helpers. Stock Android has no blur, so each does its plain equivalent.
 */
public class BlurUtility {

    /**
     * Pads the top of the view by the status bar and the action bar, so that its content starts
     * below the bar. Often called before setContentView, so it reads the theme, not the bar.
     */
    public static void setViewPaddingForBlur(View view, Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        int top = 0;
        int statusId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusId > 0) {
            top += activity.getResources().getDimensionPixelSize(statusId);
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        top += a.getDimensionPixelSize(0, 0);
        a.recycle();
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setDefaultActionBarBackgroundBlur(ActionBar actionBar, Activity activity) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(0xF2FFFFFF));
        }
    }

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setActionbarAnimation(Activity activity, boolean animated) {
        if (activity != null && activity.getActionBar() != null) {
            activity.getActionBar().setShowHideAnimationEnabled(animated);
        }
    }
}
