/*
 * Feeds NewsModel rows to a ListView. Each row is inflated from list_item_news, and its child
 * views are cached in a NewsListViewItemHolder stored as the row's tag. The adapter keeps the list
 * reference it is given; setNewsModelList swaps that reference, and the caller must then call
 * notifyDataSetChanged to redraw, as NewsActivity does.
 */
package com.pribeza.mobile.app.activities.news.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.news.model.NewsModel;

import java.util.List;

public class NewsListViewAdapter extends BaseAdapter {

    private List<NewsModel> newsModelList;

    public NewsListViewAdapter(List<NewsModel> newsModelList) {
        this.newsModelList = newsModelList;
    }

    @Override
    public int getCount() {
        // The count follows the current list, so a swapped-in longer list adds rows after the next
        // notify.
        return newsModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position, so a row's id equals its index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 重用convertView，並以ViewHolder保存子View，省去重複的findViewById
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, parent, false);
        }

        // A freshly inflated view has no tag yet and gets a new holder; a recycled view already
        // carries its holder.
        NewsListViewItemHolder itemHolder = (NewsListViewItemHolder) convertView.getTag();
        if (itemHolder == null) {
            itemHolder = new NewsListViewItemHolder(convertView);
            convertView.setTag(itemHolder);
        }

        NewsModel newsModel = newsModelList.get(position);
        // Every row gets the same bundled drawable; the model's image is loaded only into the
        // slide-up sheet.
        itemHolder.getNewsImage().setImageDrawable(convertView.getResources().getDrawable(R.mipmap.example));
        itemHolder.getNewsDataTime().setText(newsModel.getDataTime());
        itemHolder.getNewsTitle().setText(newsModel.getTitle());
        itemHolder.getNewsSubTitle().setText(newsModel.getSubTitle());

        return convertView;
    }

    public void setNewsModelList(List<NewsModel> newsModelList) {
        this.newsModelList = newsModelList;
    }

}
