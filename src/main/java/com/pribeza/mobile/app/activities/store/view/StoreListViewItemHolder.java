/*
 * Holds a store row's location button, looked up once at construction so later binds reuse it.
 */
package com.pribeza.mobile.app.activities.store.view;

import android.view.View;
import android.widget.Button;

import com.pribeza.mobile.app.R;

public class StoreListViewItemHolder {
    private Button storeLocation;

    public StoreListViewItemHolder(View view) {
        this.storeLocation = view.findViewById(R.id.storeLocation);
    }

    public Button getStoreLocation() {
        return storeLocation;
    }
}
