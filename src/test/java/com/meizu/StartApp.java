/*
 * Drives the app under Robolectric and records how each screen looks. It builds, settles and
 * renders every launcher activity the package declares. It then places the weather widget against
 * a local weather server, and the contacts widget. show takes each view that has not been laid
 * out, lays it out, draws it into a bitmap and writes a PNG. It then prints the visible text found
 * by a depth-first walk. The host providers are registered before any screen is built.
 */
package com.meizu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.easymode.TestData;
import com.meizu.easymode.easydialer.ContactsWidgetTest;
import com.meizu.easymode.host.HostProviders;
import com.meizu.easymode.host.WeatherServer;
import com.meizu.easymode.setting.weatherwidget.WeatherUtils;
import com.meizu.easymode.setting.weatherwidget.WeatherWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start: opens every launcher entry of the app, then writes a PNG of each screen to
 * target/screens/ and prints the text it shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        HostProviders.register();
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's launcher entries, and MATCH_ALL asks the
        // package manager not to filter the results.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, PackageManager.MATCH_ALL)) {
            Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The intent keeps the launcher action and category and names the class, so each
            // screen starts as if opened from the launcher. setup() runs create, start and resume
            // before the decor view is read.
            Activity activity = Robolectric.buildActivity(screen, new Intent(launcher).setClassName(context, screen.getName())).setup().get();
            TestData.settle();
            show(screen.getSimpleName(), activity.getWindow().getDecorView());
        }

        WeatherServer weather = new WeatherServer();
        // The local server's address is written under the key WeatherUtils defines before the
        // widget is placed. The server is stopped only after show has drawn the widget.
        Settings.System.putString(context.getContentResolver(), WeatherUtils.WEATHER_BASE_URL, weather.baseUrl());
        show("WeatherWidget", WeatherWidgetTest.placeWidget(RuntimeEnvironment.getApplication()));
        weather.stop();
        Application app = RuntimeEnvironment.getApplication();
        show("ContactsWidget", shadowOf(AppWidgetManager.getInstance(app)).getViewFor(ContactsWidgetTest.placeWidget(app)));
    }

    /** Writes the view to target/screens/NAME.png and prints the text that it shows. */
    public static void show(String name, View view) throws IOException {
        // A view with no size yet, such as a widget view, gets a fixed 480 px width and a height
        // capped at 800 px, because createBitmap rejects a zero size. For example, content 620 px
        // tall gives a 480x620 PNG.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 480, view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        System.out.println("== " + name + " (" + file + ")" + text);
    }

    private static void collectText(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with all its children. Each non-empty TextView
        // adds one indented line, in tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
