/*
 * Holds the cell root and its image, title and pay views. They are looked up by id once, when the
 * holder is created, so the adapter's binds need no further findViewById calls.
 */
package com.pribeza.mobile.app.activities.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.mobile.app.R;

public class HomeGridItemViewHolder extends RecyclerView.ViewHolder {
    private View view;

    private ImageView homeItemImageView;
    private TextView homeItemJobTitle;
    private TextView homeItemJobPay;

    public HomeGridItemViewHolder(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        homeItemImageView = itemView.findViewById(R.id.homeItemImageView);
        // Every new cell starts with the example mipmap image; the adapter's Glide load into this
        // same view is what changes it on bind.
        homeItemImageView.setImageDrawable(itemView.getResources().getDrawable(R.mipmap.example));
        homeItemJobTitle = itemView.findViewById(R.id.homeItemJobTitle);
        homeItemJobPay = itemView.findViewById(R.id.homeItemJobPay);
    }

    public View getView() {
        return view;
    }

    public ImageView getHomeItemImageView() {
        return homeItemImageView;
    }

    public TextView getHomeItemJobTitle() {
        return homeItemJobTitle;
    }

    public TextView getHomeItemJobPay() {
        return homeItemJobPay;
    }
}
