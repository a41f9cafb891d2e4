/*
 * Callback that reports a tapped store row by its list position.
 */
package com.pribeza.mobile.app.activities.store.view;

public interface StoreListViewItemClickListener {
    public void onItemClick(int index);
}
