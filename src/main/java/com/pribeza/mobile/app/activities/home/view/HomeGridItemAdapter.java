/*
 * Binds a list of HomeModel entries to grid cells inflated from grid_item_home. Each bind loads
 * the image link with Glide, sets the title and pay text, and sends a click on the whole cell to
 * the listener given at construction. The list is kept by reference, so getItemCount reads its
 * current size on every call.
 */
package com.pribeza.mobile.app.activities.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.home.model.HomeModel;

import java.util.List;

public class HomeGridItemAdapter extends RecyclerView.Adapter<HomeGridItemViewHolder> {


    private List<HomeModel> homeModelList;
    private HomeGridClickListener homeGridClickListener;

    public HomeGridItemAdapter(List<HomeModel> homeModelList, HomeGridClickListener homeGridClickListener) {
        this.homeModelList = homeModelList;
        this.homeGridClickListener = homeGridClickListener;
    }

    @NonNull
    @Override
    public HomeGridItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_home, parent, false);

        return new HomeGridItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGridItemViewHolder holder, int position) {
        // Runs for each row as it comes into view and again whenever a recycled holder is reused,
        // so the image request, both texts and the click listener are replaced rather than added
        // to.
        final HomeModel model = homeModelList.get(position);
        Glide.with(holder.getView().getContext()).load(model.getImageLink()).into(holder.getHomeItemImageView());
        holder.getHomeItemJobTitle().setText(model.getTitle());
        holder.getHomeItemJobPay().setText(model.getPay());
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position value captured when this holder was bound.
                homeGridClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeModelList.size();
    }
}
