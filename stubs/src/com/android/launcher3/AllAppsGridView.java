/*
 * Stand-in for Launcher3's all-apps list (the host program, not part of this project): a grid of
 * the launchable activities that the AppFilter named by app_filter_class lets through, each shown
 * by its label and icon; a tap starts the app.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.meizu.flyme.easylauncher.R;

import java.util.ArrayList;
import java.util.List;

public class AllAppsGridView extends GridView implements AdapterView.OnItemClickListener {
    private final List<ResolveInfo> mApps = new ArrayList<>();

    public AllAppsGridView(Context context, AttributeSet attrs) throws ReflectiveOperationException {
        super(context, attrs);
        // A missing or unloadable class name makes this constructor throw, whereas Launcher3 logs
        // the error and falls back to a plain AppFilter that shows every app.
        AppFilter filter = (AppFilter) Class.forName(context.getString(R.string.app_filter_class)).newInstance();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Apps keep the order in which PackageManager returns them, whereas Launcher3 sorts its
        // list by label.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launchable, 0)) {
            if (filter.shouldShowApp(componentOf(info))) {
                mApps.add(info);
            }
        }
        setNumColumns(3);
        setAdapter(new AppsAdapter());
        setOnItemClickListener(this);
    }

    private static ComponentName componentOf(ResolveInfo info) {
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        getContext().startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentOf(mApps.get(position))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private class AppsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public Object getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView != null ? (TextView) convertView : new TextView(getContext());
            PackageManager pm = getContext().getPackageManager();
            ResolveInfo info = mApps.get(position);
            int iconSize = (int) (48 * getResources().getDisplayMetrics().density);
            Drawable icon = info.loadIcon(pm);
            icon.setBounds(0, 0, iconSize, iconSize);
            item.setCompoundDrawables(null, icon, null, null);
            item.setText(info.loadLabel(pm));
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, iconSize / 3, 0, iconSize / 3);
            return item;
        }
    }
}
