/*
 * Callback the home grid adapter calls with a tapped item's position.
 */
package com.pribeza.mobile.app.activities.home.view;

public interface HomeGridClickListener {
    void onItemClick(int position);
}
