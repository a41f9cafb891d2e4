/*
 * Checks the store screen. Store data is set up and the test waits for the store cache to fill
 * before the activity is built, since the screen shows stores from it. The screen shows the first
 * store, marks it on the map and lets the header menu switch stores. Addresses become coordinates
 * through the GeocoderAnswers shadow, which knows only the two addresses put in before each test
 * and records whether it was asked on the main thread. Tapping the address opens a geo: link only
 * when a maps app can take it.
 */
package com.pribeza.mobile.app.activities.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.presenter.StorePresenter;
import com.pribeza.mobile.app.services.CacheServices;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Routes every Geocoder lookup in these tests to GeocoderAnswers.
 */
@Config(shadows = GeocoderAnswers.class)
public class StoreActivityTest extends AppServerBase {
    private static final String TAOYUAN = "桃園市桃園區中正路100號";
    private StoreActivity store;
    private GoogleMap map;

    @Before
    public void openStores() {
        // Only these two addresses resolve; any other address gets an empty list.
        GeocoderAnswers.PLACES.put(TAOYUAN, new double[] {24.99, 121.31});
        GeocoderAnswers.PLACES.put("台北市中正區重慶南路一段10號", new double[] {25.04, 121.51});
        // The flag is static, so it is cleared before each test.
        GeocoderAnswers.askedOnMainThread = false;
        StorePresenter.getInstance().setupData(READ_FROM_CACHE);
        waitFor(() -> CacheServices.getInstance().getStoreModelListCache() != null);
        store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        AtomicReference<GoogleMap> ready = new AtomicReference<>();
        ((MapView) store.findViewById(R.id.mapView)).getMapAsync(ready::set);
        shadowOf(Looper.getMainLooper()).idle();
        map = ready.get();
    }

    private void assertMarkedAt(double latitude, double longitude) {
        // Lookups run off the main thread, so the marker can lag. Waiting on its latitude avoids
        // reading the previous store's marker after a switch.
        waitFor(() -> !map.getMarkers().isEmpty() && map.getMarkers().get(0).getPosition().latitude == latitude);
        // There must be exactly one marker, so switching stores replaces the marker rather than
        // adding one, and the camera is centred on it.
        assertEquals(1, map.getMarkers().size());
        LatLng marker = map.getMarkers().get(0).getPosition();
        assertEquals(latitude, marker.latitude, 0);
        assertEquals(longitude, marker.longitude, 0);
        assertEquals(latitude, map.getCameraTarget().latitude, 0);
        assertEquals(longitude, map.getCameraTarget().longitude, 0);
    }

    private int shown(int id) {
        return store.findViewById(id).getVisibility();
    }

    @Test
    public void theMenuSwitchesStores() {
        assertEquals("總公司 桃園所", text(store, R.id.companyNameTextView));
        assertEquals("03-345-6789", text(store, R.id.companyPhoneTextView));
        assertEquals(TAOYUAN, text(store, R.id.companyAddressTextView));
        assertMarkedAt(24.99, 121.31);

        store.findViewById(R.id.headerMenu).performClick();
        assertEquals(View.VISIBLE, shown(R.id.storeListView));
        assertEquals(View.VISIBLE, shown(R.id.storeMask));
        ListView list = store.findViewById(R.id.storeListView);
        // Picking the second row shows 台北所, moves the marker to 25.04,121.51 and closes both the
        // list and the mask.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("台北所", text(store, R.id.companyNameTextView));
        assertMarkedAt(25.04, 121.51);
        assertEquals(View.GONE, shown(R.id.storeListView));
        assertEquals(View.GONE, shown(R.id.storeMask));

        store.findViewById(R.id.headerMenu).performClick();
        // A touch on the mask also closes the menu.
        store.findViewById(R.id.storeMask).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, shown(R.id.storeListView));
        assertEquals(View.GONE, shown(R.id.storeMask));
        // The lookups for both stores ran off the main thread.
        assertFalse(GeocoderAnswers.askedOnMainThread);
    }

    @Test
    public void theAddressOpensTheMapsAppOnlyWhenItIsInstalled() {
        // No app handles geo links yet, so the tap shows an alert and starts nothing.
        store.findViewById(R.id.companyAddressLayout).performClick();
        waitFor(() -> alertText() != null);
        assertNull(nextStartedActivity());
        assertEquals("未在你的裝置上找到Google Map App\n請安裝Google Map App後再執行此功能", alertText());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.MapsActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("geo");
        // Registering an activity that accepts ACTION_VIEW with the geo scheme is what lets the
        // second tap resolve.
        shadowOf(store.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(store.getPackageManager()).addIntentFilterForActivity(maps, filter);
        store.findViewById(R.id.companyAddressLayout).performClick();
        waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);
        // The link holds the geocoded point 24.99,121.31 and the address as the query.
        assertEquals("geo:24.99,121.31?q=" + TAOYUAN, nextStartedActivity().getData().toString());
        assertFalse(GeocoderAnswers.askedOnMainThread);
    }

    @Test
    public void withoutStoresTheAddressOpensNothing() {
        // With the cache cleared there is no store, so a tap on the address must neither start
        // anything nor alert.
        CacheServices.getInstance().cleanAllCacheData();
        store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        store.findViewById(R.id.companyAddressLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStartedActivity());
        assertNull(alertText());
    }
}
