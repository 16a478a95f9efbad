/*
 * Stand-in for the phone's geocoding service, which Robolectric lacks: Geocoder answers from the
 * places that a run adds, the nearest one within half a degree of the asked position.
 * robolectric.properties installs it.
 */
package com.meizu.easymode.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowGeocoding {
    private static final List<Address> places = new ArrayList<>();

    public static void addPlace(Address place) {
        places.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address nearest = null;
        double best = 0.5;
        for (Address place : places) {
            double distance = Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude);
            if (distance <= best) {
                best = distance;
                nearest = place;
            }
        }
        return nearest == null ? Collections.<Address>emptyList() : Collections.singletonList(nearest);
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
