/*
 * Holds the one hot-key button found in an inflated grid item, so the adapter can set its text,
 * look and click listener without looking it up again.
 */
package com.pribeza.mobile.app.activities.job.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.mobile.app.R;

public class HotKeyGridItemViewHolder extends RecyclerView.ViewHolder {
    private Button hotKeyButton;

    public HotKeyGridItemViewHolder(@NonNull View itemView) {
        super(itemView);

        this.hotKeyButton = itemView.findViewById(R.id.hotKeyButton);
    }

    public Button getHotKeyButton() {
        return hotKeyButton;
    }
}
