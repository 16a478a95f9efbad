/*
 * Stand-in for the Baidu location SDK, which cannot be had. While started, start() and each
 * request report the device's last known location (Android's LocationManager), resolved to a city
 * by Android's Geocoder, to the registered listeners on the main thread. With no fix, or no city
 * for it, the report has type TypeNone and no city.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The option is ignored, so there is no periodic scan: reports come only from start() and the
     * request calls, whereas the SDK repeats them at the option's scan interval.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        report();
    }

    public void requestOfflineLocation() {
        report();
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < PROVIDERS.length; i++) {
            Location fix = manager.getLastKnownLocation(PROVIDERS[i]);
            if (fix == null) {
                continue;
            }
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    return new BDLocation(i == 0 ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation,
                            addresses.get(0).getLocality());
                }
            } catch (IOException e) {
                break;
            }
        }
        return new BDLocation(BDLocation.TypeNone, null);
    }
}
