/*
 * Callback for a hot-key button tap, given the button and whether it is now selected.
 */
package com.pribeza.mobile.app.activities.job.view;

import android.view.View;

public interface HotKeyButtonOnClickListener {
    void onSelect(View view, boolean isSelect);
}
