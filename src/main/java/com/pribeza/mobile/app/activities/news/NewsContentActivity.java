/*
 * Shows one cached news item's link in a WebView, with the item's title in the header. The index
 * comes from the NEWS_ITEM_INDEX extra that NewsActivity sets and is looked up in the
 * CacheServices news list. Setup runs in onResume, so each return to this screen re-reads the item
 * and reloads the page.
 */
package com.pribeza.mobile.app.activities.news;

import android.os.Bundle;
import android.webkit.WebView;

import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.activities.MainActivity;
import com.pribeza.mobile.app.activities.news.model.NewsModel;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.utils.LogUtils;

public class NewsContentActivity extends MainActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
    }

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils.debug("[NewsContentActivity][onResume]");

        initView(ACTIVITY.NEWS_CONTENT);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(ACTIVITY activity) {
        super.initView(activity);

        // Without the extra, the default 0 selects the first cached item. An index outside the
        // list makes List.get throw IndexOutOfBoundsException.
        int index = getIntent().getIntExtra("NEWS_ITEM_INDEX", 0);
        NewsModel newsModel = CacheServices.getInstance().getNewsModelListCache().get(index);

        getHeaderTitle().setText(newsModel.getTitle());

        webView = findViewById(R.id.webView);
        // JavaScript is enabled before loadUrl, so the page's scripts run on its first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(newsModel.getLink());
    }
}
