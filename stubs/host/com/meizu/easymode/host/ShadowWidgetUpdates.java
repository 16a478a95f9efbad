/*
 * Stand-in for the phone's widget host: Robolectric's AppWidgetManager drops an update sent by
 * provider name, which the platform applies to every widget of that provider. This shadow does
 * so, on the main thread as the host does, whichever thread sends the update.
 * robolectric.properties installs it.
 */
package com.meizu.easymode.host;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowWidgetUpdates extends ShadowAppWidgetManager {
    @RealObject
    private AppWidgetManager manager;

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        new Handler(Looper.getMainLooper()).post(() -> updateAppWidget(manager.getAppWidgetIds(provider), views));
    }
}
