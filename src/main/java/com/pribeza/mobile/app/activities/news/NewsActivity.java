/*
 * Shows a scrollable list of news items and loads more as the user nears its end. Each onResume
 * shows a loading bar and asks NewsPresenter for data through firstTimeGetData, whose success
 * hides the bar and chains a request for 5 more through getDataAgain. getDataAgain reads the
 * shared CacheServices news list and either installs the adapter or refreshes it on the UI thread.
 * onScroll records the visible range that onScrollStateChanged checks before asking for 5 more. A
 * row tap passes this activity to the presenter as callback, and success(index) then opens
 * NewsContentActivity for items with a link or shows the slide-up sheet with the item's image for
 * the rest.
 */
package com.pribeza.mobile.app.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.MainActivity;
import com.pribeza.mobile.app.activities.news.model.NewsModel;
import com.pribeza.mobile.app.activities.news.view.NewsListViewAdapter;
import com.pribeza.mobile.app.activities.news.view.NewsSlideUpSheet;
import com.pribeza.mobile.app.presenter.NewsPresenter;
import com.pribeza.mobile.app.presenter.NewsPresenterCallback;
import com.pribeza.mobile.app.presenter.PresenterCallback;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;

import java.util.List;

public class NewsActivity extends MainActivity
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, NewsPresenterCallback {

    private ListView newsListView;
    private NewsListViewAdapter newsListViewAdapter;
    /**
     * Built once in initView and reused for every tapped item that has no link.
     */
    private NewsSlideUpSheet newsSlideUpSheet;

    private int currentItemCount; //第一个可见项位置加上可见项数
    private int totalCount; //当前ListView的所有项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        initView(ACTIVITY.NEWS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("[NewsActivity][onResume]");

        getNewsData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("[NewsActivity][onResume]");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug("[NewsActivity][onResume]");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug("[NewsActivity][onResume]");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug("[NewsActivity][onResume]");
    }

    @Override
    protected void initView(ACTIVITY activity) {
        super.initView(activity);

        //newsListView
        newsListView = findViewById(R.id.newsListView);
        // The ListView calls onScroll with the visible range, and onScrollStateChanged reads the
        // values stored there.
        newsListView.setOnScrollListener(this);
        newsListView.setOnItemClickListener(this);

        //newsSlideUpSheet
        if (this.newsSlideUpSheet == null) {
            View slideUpSheetContentView =
                    LayoutInflater.from(this).inflate(R.layout.slide_up_content_news, null, false);
            this.newsSlideUpSheet = new NewsSlideUpSheet(findViewById(R.id.slideUpSheetView), slideUpSheetContentView);
        }
    }

    @Override
    protected void init() {
    }

    /**
     * Only hides the loading bar and chains the follow-up request; the list itself is filled by
     * getDataAgain, never by this callback.
     */
    private PresenterCallback firstTimeGetData = new PresenterCallback() {
        @Override
        public void success() {
            hideLoadingBar();
            //第一次取得資料後再取5個數據
            NewsPresenter.getInstance().getNewsData(getDataAgain, 5);
        }

        @Override
        public void fail(String message) {
            showAlert(message);
        }
    };

    /**
     * Reads the whole cached list rather than just the new items, so the adapter always shows
     * everything fetched so far. Both branches post their view work with runOnUiThread, so
     * ListView and adapter changes happen on the main thread whichever thread calls success.
     */
    private PresenterCallback getDataAgain = new PresenterCallback() {
        @Override
        public void success() {
            final List<NewsModel> newsModelList = CacheServices.getInstance().getNewsModelListCache();

            // The adapter is assigned before the posted Runnable runs, so a second success
            // arriving in between takes the else branch and only swaps the list.
            if (newsListViewAdapter == null) {
                newsListViewAdapter = new NewsListViewAdapter(newsModelList);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newsListView.setAdapter(newsListViewAdapter);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newsListViewAdapter.setNewsModelList(newsModelList);
                        newsListViewAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void fail(String message) {
            showAlert(message);
        }
    };

    /**
     * Runs on every onResume, so returning to this screen shows the loading bar again and restarts
     * from the first request.
     */
    private void getNewsData() {
        showLoadingBar();

        NewsPresenter.getInstance().getNewsData(firstTimeGetData);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtils.debug("[onScrollStateChanged]");
        LogUtils.debug(String.format("[onScrollStateChanged] currentItemCount %d, totalCount %d",
                                     currentItemCount,
                                     totalCount));
        // Fires when the list stops with at most two rows left below the last visible one, e.g. at
        // 8 of 10, and each time requests 5 more.
        if ((currentItemCount >= totalCount - 2) && scrollState == SCROLL_STATE_IDLE) {
            LogUtils.debug("[onScrollStateChanged] 滑到底部");

            //獲取資料
            NewsPresenter.getInstance().getNewsData(getDataAgain, 5);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.debug("[onScroll]");
        // Example: firstVisibleItem 3 and visibleItemCount 5 give 8; with totalItemCount 10,
        // onScrollStateChanged sees 8 >= 10 - 2 and loads more once the list is idle.
        this.currentItemCount = firstVisibleItem + visibleItemCount;
        this.totalCount = totalItemCount;
        LogUtils.debug(String.format("[onScroll] currentItemCount %d, totalCount %d", currentItemCount, totalCount));
    }

    /**
     * The index is looked up in the cached list, which is the same list the adapter shows.
     * NEWS_ITEM_INDEX is the key NewsContentActivity reads back. The Intent is built on the
     * calling thread and only the navigation is posted to the UI thread.
     */
    @Override
    public void success(final int index) {
        final NewsModel newsModel = CacheServices.getInstance().getNewsModelListCache().get(index);

        if (StringUtils.isNotBlank(newsModel.getLink())) {
            final Intent intent = new Intent(this, NewsContentActivity.class);
            intent.putExtra("NEWS_ITEM_INDEX", index);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gotoActivity(intent);
                }
            });
        } else {
            // 彈出SlideUpSheet並載入圖片
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The item is read again from the cache inside the Runnable, at the moment the
                    // sheet is shown.
                    NewsModel newsModel = CacheServices.getInstance().getNewsModelListCache().get(index);

                    newsSlideUpSheet.show();

                    // Both listener methods return false, so Glide keeps its default handling and
                    // still puts the loaded image into the sheet's ImageView; the listener only
                    // logs.
                    Glide.with(NewsActivity.this)
                         .load(newsModel.getImage())
                         .listener(new RequestListener<String, GlideDrawable>() {
                             @Override
                             public boolean onException(
                                     Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                 LogUtils.debug("onException");
                                 return false;
                             }

                             @Override
                             public boolean onResourceReady(
                                     GlideDrawable resource, String model, Target<GlideDrawable> target,
                                     boolean isFromMemoryCache, boolean isFirstResource) {
                                 LogUtils.debug("onResourceReady");
                                 return false;
                             }
                         })
                         .into(newsSlideUpSheet.getNewsImageView());
                }
            });
        }

    }

    /**
     * Shows the message when the presenter cannot resolve the tapped item.
     */
    @Override
    public void fail(String message) {
        super.showAlert(message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //前往詳細連結
        NewsPresenter.getInstance().getNewsDetailLink(NewsActivity.this, position);
    }
}
