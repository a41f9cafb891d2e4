/*
 * Binds an array of hot-key labels to buttons in a RecyclerView grid and keeps each button's
 * selected state in its view tag. The adapter is itself the click listener for every button. A
 * click toggles the tag and passes the new state to the HotKeyButtonOnClickListener given at
 * construction, which owns any selected styling.
 */
package com.pribeza.mobile.app.activities.job.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.utils.StringUtils;

public class HotKeyGridItemAdapter extends RecyclerView.Adapter<HotKeyGridItemViewHolder> implements View.OnClickListener {
    /**
     * One label per position; getItemCount is the array length.
     */
    private String[] hotKeyData;

    private HotKeyButtonOnClickListener hotKeyButtonOnClickListener;

    public HotKeyGridItemAdapter(final String[] hotKeyData, final HotKeyButtonOnClickListener hotKeyButtonOnClickListener) {
        this.hotKeyData = hotKeyData;
        this.hotKeyButtonOnClickListener = hotKeyButtonOnClickListener;
    }

    @NonNull
    @Override
    public HotKeyGridItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_job_hot_key, parent, false);

        return new HotKeyGridItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotKeyGridItemViewHolder holder, final int position) {
        // Every bind draws the unselected background and black text, and clears the tag to match.
        // Any selected look is up to the listener.
        holder.getHotKeyButton().setTag(null);
        holder.getHotKeyButton().setBackground(
                holder.getHotKeyButton().getContext().getResources().getDrawable(R.drawable.job_hot_key_unselect));
        holder.getHotKeyButton().setTextColor(holder.getHotKeyButton().getContext().getResources().getColor(R.color.black));
        holder.getHotKeyButton().setText(hotKeyData[position]);

        // All buttons share this one listener, so onClick tells them apart by the view it
        // receives.
        holder.getHotKeyButton().setOnClickListener(HotKeyGridItemAdapter.this);
    }

    @Override
    public int getItemCount() {
        return hotKeyData.length;
    }

    @Override
    public void onClick(final View v) {
        // The tag holds the button text while the hot key is selected
        if (v.getTag() == null) {
            v.setTag(((Button) v).getText());
        }
        else {
            v.setTag(null);
        }

        // A non-blank tag is reported as selected. For example, the first tap on a button labelled
        // "A" stores "A" and reports true, and a second tap clears the tag and reports false. A
        // blank label is always reported as not selected.
        this.hotKeyButtonOnClickListener.onSelect(v, !StringUtils.isBlank((String) v.getTag()));
    }
}
