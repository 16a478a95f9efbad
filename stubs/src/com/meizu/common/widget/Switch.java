/*
 * Stand-in for the vendor's common SDK switch, which cannot be had: a checkable switch that
 * layouts declare by this class name.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {
    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
