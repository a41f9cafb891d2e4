/*
 * Loads home-page data into the app's cache and reports only whether that worked, so callers read
 * the result back from CacheServices under the HOME key. A fresh, non-blank cached entry skips the
 * network. Otherwise the sheet is fetched through the shared NetworkTool, parsed into HomeInfo and
 * cached again with the current time.
 */
package com.pribeza.mobile.app.presenter;

import com.google.gson.Gson;
import com.pribeza.mobile.app.network.NetworkResponseCallback;
import com.pribeza.mobile.app.network.NetworkTool;
import com.pribeza.mobile.app.network.domain.Response;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.presenter.domain.HomeInfo;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.services.domain.CacheInfo;
import com.pribeza.mobile.app.utils.StringUtils;
import com.pribeza.mobile.app.utils.TimeUtils;

import java.util.Calendar;

public class HomePresenter {
    private static final String GOOGLE_SHEET_URL = "https://sheets.googleapis.com/v4/spreadsheets/SPREADSHEET_ID/values/Hot_job?key=YOUR_API_KEY";
    /**
     * Built when the class loads, so getInstance never returns null and every caller shares this
     * one instance.
     */
    private static HomePresenter homePresenter = new HomePresenter();

    private HomePresenter() {}

    public static HomePresenter getInstance(){
        return homePresenter;
    }

    public void getHomeData(final PresenterCallback presenterCallback){
        CacheInfo cacheInfo = CacheServices.getInstance().getCache(CacheServices.CACHE_KEY.HOME);

        // The network is skipped only when all three checks pass: an entry exists, its JSON is not
        // blank, and TimeUtils accepts its stored time.
        if(cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString()) && TimeUtils.isEfficientTime(cacheInfo.getCacheTime())){
            presenterCallback.success();
            return;
        }

        // The URL is set on the shared NetworkTool right before get, so the request goes to this
        // presenter's sheet.
        NetworkTool.getInstance().init(GOOGLE_SHEET_URL);
        NetworkTool.getInstance().get(true, "", new NetworkResponseCallback() {
            @Override
            public void onResponse(Response response) {
                if(!response.isSuccess()) {
                    presenterCallback.fail(ERROR_INFO.GET_DATA_ERROR.getErrorInfo());
                    return;
                }

                String data = StringUtils.readStream(response.getResponse());

                // Gson returns null for an empty body, and that case is reported as DATA_ERROR
                // instead of being cached.
                HomeInfo homeInfo = new Gson().fromJson(data, HomeInfo.class);
                if(homeInfo != null){
                    // The object is stored as StringUtils.toJsonFormat output with the current
                    // epoch milliseconds, which the freshness check above reads on the next call.
                    CacheServices.getInstance().addCache(CacheServices.CACHE_KEY.HOME, Calendar.getInstance().getTimeInMillis(), StringUtils.toJsonFormat(homeInfo));
                    presenterCallback.success();
                }else
                    presenterCallback.fail(ERROR_INFO.DATA_ERROR.getErrorInfo());
            }
        });
    }
}
