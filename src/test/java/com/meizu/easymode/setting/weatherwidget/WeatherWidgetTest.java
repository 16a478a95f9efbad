/*
 * Robolectric tests that place the weather widget and check what it shows once weather comes from
 * a local WeatherServer. Before each test a server is started and its base URL stored in
 * Settings.System under WeatherUtils.WEATHER_BASE_URL; after each test it is stopped. placeWidget
 * creates the widget, runs the service its update starts, and polls until the status holds weather
 * rather than the placeholder. The two tests differ in whether a location fix and a matching
 * geocoded place are given.
 */
package com.meizu.easymode.setting.weatherwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.easymode.host.ShadowGeocoding;
import com.meizu.easymode.host.WeatherServer;
import com.meizu.easymode.setting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        server = new WeatherServer();
        Settings.System.putString(app.getContentResolver(), WeatherUtils.WEATHER_BASE_URL, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Places the widget, runs the service its update starts, and waits for the weather. */
    public static View placeWidget(Application app) throws InterruptedException {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Creating the widget runs the provider's update, which is expected to start the service
        // picked up next.
        int widget = shadowOf(manager).createWidget(WeatherWidgetProvider.class, R.layout.weatherwidget_view);
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric only records started services, so the service is built and given its start
        // command here, with flags 0 and start id 1.
        Robolectric.buildService(WeatherService.class, start).create().startCommand(0, 1);
        View view = shadowOf(manager).getViewFor(widget);
        String noWeather = app.getString(R.string.weather_status);
        // Polls at most 100 times, 50 ms apart, while the status is empty or still the
        // placeholder; sleeping lets other threads work, idling runs what they posted, and the
        // view is fetched afresh each round. On timeout the last view is returned and the asserts
        // fail.
        for (int i = 0; i < 100 && (text(view, R.id.weather_status).isEmpty() || text(view, R.id.weather_status).equals(noWeather)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            view = shadowOf(manager).getViewFor(widget);
        }
        return view;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsTheWeatherOfTheLocatedCity() throws Exception {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // A fix with a geocoded place nearby, so the widget is expected to name Shanghai.
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.getDefault());
        address.setLocality("Shanghai");
        address.setLatitude(31.2);
        address.setLongitude(121.5);
        ShadowGeocoding.addPlace(address);

        Date before = new Date();
        View widget = placeWidget(app);

        // The widget may be drawn in the minute before the one in which the test goes on.
        Date now = text(widget, R.id.weather_time).equals(new SimpleDateFormat("HH:mm").format(before)) ? before : new Date();
        assertEquals(new SimpleDateFormat("HH:mm").format(now), text(widget, R.id.weather_time));
        assertTrue(text(widget, R.id.weather_date).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(now) + " "));
        // The date line is the ISO date, a space, and then the English weekday name.
        assertTrue(text(widget, R.id.weather_date).endsWith(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now)));
        assertEquals("Light rain", text(widget, R.id.weather_status));
        assertEquals("21℃/16℃", text(widget, R.id.weather_temp));
        assertEquals("Shanghai", text(widget, R.id.weather_locale));
        ImageView icon = (ImageView) widget.findViewById(R.id.weather_icon);
        assertEquals(R.drawable.ic_weather_lightrain_w, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAFixTheFallbackCityIsShown() throws Exception {
        // No last known location is set here, so the widget is expected to fall back to Beijing.
        View widget = placeWidget(app);
        assertEquals("Beijing", text(widget, R.id.weather_locale));
        assertEquals("Sunny", text(widget, R.id.weather_status));
        assertEquals("25℃/12℃", text(widget, R.id.weather_temp));
    }
}
