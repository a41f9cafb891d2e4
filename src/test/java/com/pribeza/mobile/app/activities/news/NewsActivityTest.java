/*
 * Tests the news list and what a tap on an item does, with the news read from the test server.
 * openNews waits until the adapter holds the expected number of rows or an alert shows, and the
 * first load gives 10 rows. Scrolling to the end appends the next rows. An item with an outside
 * link opens NewsContentActivity, while an item with only pictures shows one in a slide-up sheet
 * on the same screen.
 */
package com.pribeza.mobile.app.activities.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class NewsActivityTest extends AppServerBase {
    /**
     * This is a fresh empty folder for each test; serving it means a site with no news.
     */
    @Rule
    public TemporaryFolder emptyData = new TemporaryFolder();

    private NewsActivity news;

    private ListView openNews(int rows) {
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.newsListView);
        // && binds tighter than ||, so the wait ends on the full row count or on any alert.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows || alertText() != null);
        return list;
    }

    @Test
    public void theListFillsPageByPage() {
        ListView list = openNews(10);
        assertEquals("年終徵才博覽會", rowTexts(list, R.id.newsTitle).get(0));
        assertEquals("2026-12-28", rowTexts(list, R.id.newsDataTime).get(0));
        assertEquals("年終徵才博覽會相關資訊", rowTexts(list, R.id.newsSubTitle).get(0));
        assertEquals("夏季工讀專案", rowTexts(list, R.id.newsTitle).get(9));

        // Selecting the last row and then reporting an idle scroll state asks for the next page.
        // The looper is idled in between so the selection is applied before the scroll end is
        // reported.
        list.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        news.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 12);
        // The extra rows are appended after the tenth, so the list grows from 10 to 12 with the
        // first rows unchanged.
        assertEquals(Arrays.asList("夏季工讀專案", "志工活動成果", "年度績優門市"),
                rowTexts(list, R.id.newsTitle).subList(9, 12));
    }

    @Test
    public void aPageWithoutNewsAlerts() throws Exception {
        serve(emptyData.getRoot());
        // With no news the adapter is never set and DATA_ERROR shows.
        assertNull(openNews(0).getAdapter());
        assertEquals(ERROR_INFO.DATA_ERROR.getErrorInfo(), alertText());
    }

    @Test
    public void anItemWithAnOutsideLinkOpensItInTheNewsScreen() {
        ListView list = openNews(10);
        // Item 0 has an outside link. The start happens asynchronously, hence the wait for a
        // started activity.
        list.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        Intent intent = nextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), intent.getComponent().getClassName());

        NewsContentActivity item = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
        assertEquals("年終徵才博覽會", text(item, R.id.headerTitle));
        // The content screen's web view loads the item's outside link directly.
        assertEquals("https://www.example.com/news/1", shadowOf((WebView) item.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anItemWithOnlyAnImageShowsItInTheSheet() {
        ListView list = openNews(10);
        ImageView image = news.findViewById(R.id.newsImageView);
        list.performItemClick(null, 1, 1);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, news.findViewById(R.id.slideUpSheetView).getVisibility());
        // Item 1 has only an image, so the sheet opens and no activity starts.
        assertNull(nextStartedActivity());
    }

    @Test
    public void anItemWithPicturesButNoLinkShowsTheFirstInTheSheet() {
        ListView list = openNews(10);
        ImageView image = news.findViewById(R.id.newsImageView);
        // Item 3 has pictures but no link, so the first picture is shown in the sheet and no
        // activity starts.
        list.performItemClick(null, 3, 3);
        waitFor(() -> image.getDrawable() != null);
        assertNull(nextStartedActivity());
    }
}
