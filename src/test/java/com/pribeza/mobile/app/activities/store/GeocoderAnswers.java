package com.pribeza.mobile.app.activities.store;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The host's Geocoder as the test run sets it: the places it knows, by address.
 */
@Implements(Geocoder.class)
public class GeocoderAnswers {
    static final Map<String, double[]> PLACES = new HashMap<>();
    /** Whether it was asked on the main thread, where its wait on the network would freeze the screen. */
    static boolean askedOnMainThread;

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
        List<Address> addresses = new ArrayList<>();
        if (PLACES.containsKey(locationName)) {
            Address address = new Address(Locale.TAIWAN);
            address.setLatitude(PLACES.get(locationName)[0]);
            address.setLongitude(PLACES.get(locationName)[1]);
            addresses.add(address);
        }
        return addresses;
    }
}
