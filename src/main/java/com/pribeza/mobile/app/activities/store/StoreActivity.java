/*
 * Shows one store from the cached store list at a time, with its name, phone and address in text
 * views and its location as a marker on a map. The header menu toggles a store list and a mask
 * behind it. Picking an item or touching the mask hides both, and a pick also records the index
 * and redraws the details. Drawing the map and opening an external map app both geocode the store
 * address on a background thread and then hand the result to the UI thread. settingView sets
 * storeModel, which onMapLoaded and gotoMapApp read. A marker is placed only after onMapReady has
 * stored the GoogleMap, and the MapView gets each lifecycle call forwarded from the matching
 * activity callback.
 */
package com.pribeza.mobile.app.activities.store;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.MainActivity;
import com.pribeza.mobile.app.activities.store.model.StoreModel;
import com.pribeza.mobile.app.activities.store.view.StoreListViewAdapter;
import com.pribeza.mobile.app.activities.store.view.StoreListViewItemClickListener;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.utils.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class StoreActivity extends MainActivity implements View.OnClickListener, StoreListViewItemClickListener, View.OnTouchListener,
        OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {
    private MapView mapView;
    private TextView companyNameTextView;
    private TextView companyPhoneTextView;
    private TextView companyAddressTextView;
    private ListView storeListView;
    private RelativeLayout storeMask;
    /**
     * Position in the cached store list of the store being shown. It starts at 0, so the first
     * resume shows the first store, and onItemClick replaces it.
     */
    private int storeIndex;
    /**
     * Null until onMapReady runs, and geocoding results that arrive earlier are dropped on the UI
     * thread.
     */
    private GoogleMap googleMap;
    /**
     * The store now shown, set only by settingView. It stays null while the cache is null or
     * empty, and gotoMapApp checks for that.
     */
    private StoreModel storeModel;
    /**
     * The single marker on the map. Each new geocoding result removes this one before adding its
     * own.
     */
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        initView(ACTIVITY.STORE);

        // The map arrives later through onMapReady. MapView needs the activity's lifecycle calls
        // passed on to it, which this call and the other lifecycle overrides do.
        mapView.getMapAsync(this);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug("[StoreActivity][onStart]");
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("[StoreActivity][onResume]");
        mapView.onResume();

        // On every resume, including the first, the details and the map are refilled for
        // storeIndex.
        settingView(storeIndex);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("[StoreActivity][onResume]");
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("[StoreActivity][onResume]");
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("[StoreActivity][onResume]");
        mapView.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("[StoreActivity][onResume]");
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(ACTIVITY activity) {
        super.initView(activity);
        mapView = this.findViewById(R.id.mapView);
        companyNameTextView = this.findViewById(R.id.companyNameTextView);
        companyPhoneTextView = this.findViewById(R.id.companyPhoneTextView);
        ((View) companyPhoneTextView.getParent()).setOnClickListener(this);
        companyAddressTextView = this.findViewById(R.id.companyAddressTextView);
        ((View) companyAddressTextView.getParent()).setOnClickListener(this);
        storeListView = this.findViewById(R.id.storeListView);
        // The adapter gets the cache as it is now. A null list counts as empty there.
        List<StoreModel> storeModelList = CacheServices.getInstance().getStoreModelListCache();
        StoreListViewAdapter storeListViewAdapter = new StoreListViewAdapter(storeModelList, this);
        storeListView.setAdapter(storeListViewAdapter);
        // The list and the mask start hidden, and the header menu shows them.
        storeListView.setVisibility(View.GONE);

        storeMask = this.findViewById(R.id.storeMask);
        storeMask.setOnTouchListener(this);
        storeMask.setVisibility(View.GONE);

        headerMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.companyAddressLayout: {
                LogUtils.debug("address");
                this.gotoMapApp();
                break;
            }
            case R.id.companyPhoneLayout: {
                LogUtils.debug("phone");
                break;
            }
            case R.id.headerMenu: {
                // The list and the mask flip from the same state, so they stay in step: either
                // both are open or neither is.
                storeListView.setVisibility(storeListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                storeMask.setVisibility(storeMask.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onItemClick(int index) {
        this.storeIndex = index;
        settingView(index);
        // A pick hides the list and the mask, just as touching the mask does.
        storeListView.setVisibility(View.GONE);
        storeMask.setVisibility(View.GONE);
    }

    private void settingView(int index) {
        List<StoreModel> storeModelList = CacheServices.getInstance().getStoreModelListCache();
        // With no cached stores nothing changes, so storeModel keeps its previous value, null at
        // first.
        if(storeModelList != null && !storeModelList.isEmpty()) {
            storeModel = storeModelList.get(index);
            companyNameTextView.setText(storeModel.getName());
            companyPhoneTextView.setText(storeModel.getTellPhone());
            companyAddressTextView.setText(storeModel.getAddress());
            // Called directly so each newly shown store is geocoded and marked. If the map is not
            // ready yet, the result is dropped.
            onMapLoaded();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.storeMask: {
                storeMask.setVisibility(View.GONE);
                storeListView.setVisibility(View.GONE);
                // Returning true consumes the touch, so it does not reach the views under the
                // mask.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Markers are drawn only after the map reports that it has finished loading.
        googleMap.setOnMapLoadedCallback(this);
    }

    @Override
    public void onMapLoaded() {
        // Geocoding may wait on the network, so it runs off the main thread, and the map is
        // changed back on it.
        final StoreModel store = storeModel;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Geocoder gc = new Geocoder(StoreActivity.this, Locale.TAIWAN);
                try {
                    // Asks for at most one match for the address text.
                    List<Address> list = gc.getFromLocationName(store.getAddress(), 1);
                    // Only the first match is used. Any exception here, including one from an
                    // empty result, is logged and nothing is drawn.
                    final Address address = list.get(0);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An answer for a store no longer shown, or before the map is ready,
                            // is dropped.
                            if (store != storeModel || googleMap == null) return;
                            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                            if(marker != null) {
                                marker.remove();
                            }

                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            marker = googleMap.addMarker(markerOptions);


                            // Centres the camera on the store at zoom level 17.
                            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, 17f);
                            googleMap.animateCamera(camera);
                        }
                    });

                } catch (IOException e) {
                    LogUtils.error(e.getMessage());
                } catch (Exception e) {
                    LogUtils.error(e.getMessage());
                }
            }
        }).start();
    }

    private void gotoMapApp() {
        // No store is shown while the store cache is empty.
        if (storeModel == null) return;
        // The address is read on the main thread before the worker starts, so picking another
        // store meanwhile does not change the target.
        final String storeAddress = storeModel.getAddress();
        // As in onMapLoaded, geocoding runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Geocoder gc = new Geocoder(StoreActivity.this, Locale.TAIWAN);

                try {
                    List<Address> list = gc.getFromLocationName(storeAddress, 1);
                    // The address could not be resolved
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    Address address = list.get(0);

                    // A geo: URI carrying the coordinates, with the raw address as the query text.
                    Uri gmmIntentUri = Uri.parse("geo:" + address.getLatitude() + "," + address.getLongitude() + "?q=" + storeAddress);
                    final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Limiting the intent to this package makes resolveActivity return null when
                    // that app is not installed.
                    mapIntent.setPackage("com.google.android.apps.maps");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resolving and starting the activity run on the UI thread. When
                            // nothing resolves, an alert is shown instead.
                            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(mapIntent);
                            } else {
                                showAlert("未在你的裝置上找到Google Map App\n請安裝Google Map App後再執行此功能");
                            }
                        }
                    });
                } catch (IOException e) {
                    // On an IO failure the stack trace is printed and no intent is sent.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void checkPermission() {

    }
}
