/*
 * Feeds the cached store list into the activity's ListView, inflating one row per store that shows
 * the store's location on a button. Rows are reused through convertView. A tap on a row's button
 * reports that row's position to the listener given at construction, which is StoreActivity
 * itself.
 */
package com.pribeza.mobile.app.activities.store.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.store.model.StoreModel;

import java.util.List;

public class StoreListViewAdapter extends BaseAdapter {
    private List<StoreModel> storeModelList;
    private StoreListViewItemClickListener storeListViewItemClickListener;

    public StoreListViewAdapter(List<StoreModel> storeModelList,
                                StoreListViewItemClickListener storeListViewItemClickListener) {
        this.storeModelList = storeModelList;
        this.storeListViewItemClickListener = storeListViewItemClickListener;
    }

    @Override
    public int getCount() {
        // The store cache is null until the stores have loaded, and the list is then empty.
        return storeModelList == null ? 0 : storeModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_store, parent, false);
        }

        // Reuses a holder kept as the view's tag when there is one, and otherwise wraps the row in
        // a new holder.
        StoreListViewItemHolder storeListViewItemHolder =
                (StoreListViewItemHolder) convertView.getTag();
        if(storeListViewItemHolder == null) {
            storeListViewItemHolder = new StoreListViewItemHolder(convertView);
        }

        StoreModel storeModel = storeModelList.get(position);
        storeListViewItemHolder.getStoreLocation().setText(storeModel.getLocation());

        // Each bind sets a fresh listener, so a recycled row reports its current position and not
        // the one it showed first.
        storeListViewItemHolder.getStoreLocation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storeListViewItemClickListener.onItemClick(position);
            }
        });

        return convertView;
    }
}
