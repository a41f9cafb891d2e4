package com.pribeza.mobile.app.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.mobile.app.AppServerBase;
import com.pribeza.mobile.app.R;
import com.pribeza.mobile.app.activities.home.view.HomeGridItemViewHolder;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.services.CacheServices;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppServerBase {
    @Rule
    public TemporaryFolder emptyData = new TemporaryFolder();

    private RecyclerView openHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.homeRecyclerView);
        waitFor(() -> grid.getAdapter() != null || alertText() != null);
        return grid;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void homeShowsTheHotJobsThenReadsThemFromTheCache() {
        RecyclerView grid = openHome();
        RecyclerView.Adapter<HomeGridItemViewHolder> adapter = grid.getAdapter();
        assertEquals(3, adapter.getItemCount());
        HomeGridItemViewHolder cell = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(cell, 2);
        assertEquals("餐廳外場服務生", cell.getHomeItemJobTitle().getText().toString());
        assertEquals("時薪 190 元", cell.getHomeItemJobPay().getText().toString());

        server.stop();
        grid = openHome();
        assertNull(alertText());
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void homeAlertsOnAnEmptySheetOrAFailedRequest() throws Exception {
        serve(emptyData.getRoot());
        assertNull(openHome().getAdapter());
        assertEquals(ERROR_INFO.GET_DATA_ERROR.getErrorInfo(), alertText());

        CacheServices.getInstance().cleanAllCacheData();
        server.stop();
        assertNull(openHome().getAdapter());
        assertEquals(ERROR_INFO.GET_DATA_ERROR.getErrorInfo(), alertText());
    }
}
