/*
 * Holds an in-memory, process-wide cache of raw JSON strings keyed by CACHE_KEY and turns them
 * back into lists of info or model objects. Callers store JSON with addCache and read it back
 * through the typed getters. Each getter looks up its key and parses the JSON with Gson; the model
 * getters then copy fields into model objects. The single instance is created eagerly, but its map
 * stays null until the first addCache or cleanAllCacheData, so every getter returns null before
 * then. Getters also return null for a missing entry or blank JSON, and nothing here checks
 * cacheTime, so entries never expire on their own.
 */
package com.pribeza.mobile.app.services;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribeza.mobile.app.activities.home.model.HomeModel;
import com.pribeza.mobile.app.activities.job.model.JobModel;
import com.pribeza.mobile.app.activities.news.model.NewsModel;
import com.pribeza.mobile.app.activities.store.model.StoreModel;
import com.pribeza.mobile.app.presenter.domain.HomeInfo;
import com.pribeza.mobile.app.presenter.domain.JobInfo;
import com.pribeza.mobile.app.presenter.domain.NewsInfo;
import com.pribeza.mobile.app.presenter.domain.SearchData;
import com.pribeza.mobile.app.presenter.domain.StoreInfo;
import com.pribeza.mobile.app.services.domain.CacheInfo;
import com.pribeza.mobile.app.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheServices {

    /**
     * Shared by getHomeModelList and getJobModelList; the list getters build a new Gson on each
     * call instead.
     */
    private Gson gson = new Gson();

    public enum CACHE_KEY {
        STORE,
        NEWS,
        HOME,
        JOB_LOCATION,
        JOB,
        FAVORITE_JOB
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static CacheServices cacheServices = new CacheServices();

    private CacheServices() {
        // do nothing.
    }

    public static CacheServices getInstance() {
        return cacheServices;
    }

    /**
     * Null until addCache or cleanAllCacheData runs, which is why every reader checks for null
     * first.
     */
    private HashMap<CACHE_KEY, CacheInfo> cacheHashMap;

    // 刪除指定的Cache資料
    public void cleanCacheData(CACHE_KEY cacheKey) {
        if (cacheHashMap == null) {
            return;
        }
        // Removing a key that is not present leaves the map unchanged.
        cacheHashMap.remove(cacheKey);
    }

    public void cleanAllCacheData() {
        // Replaces the map rather than setting it to null, so later getters pass their null check
        // and return null only because the key is missing.
        cacheHashMap = new HashMap<>();
    }

    public void addCache(CACHE_KEY cacheKey, CacheInfo cacheInfo) {
        if (cacheHashMap == null) {
            // Lazy creation: the first stored entry is what makes the map exist.
            cacheHashMap = new HashMap<>();
        }

        // An existing entry for the same key is overwritten.
        cacheHashMap.put(cacheKey, cacheInfo);
    }

    /**
     * Wraps the timestamp and JSON in a new CacheInfo and stores it under the key.
     */
    public void addCache(CACHE_KEY cacheKey, long cacheTime, String jsonString) {
        addCache(cacheKey, new CacheInfo(cacheTime, jsonString));
    }

    /**
     * Returns the stored CacheInfo object itself, so changes made through its setters are seen by
     * later getters.
     */
    public CacheInfo getCache(CACHE_KEY cacheKey) {
        if (cacheHashMap == null) {
            return null;
        }
        return this.cacheHashMap.get(cacheKey);
    }

    public List<StoreInfo> getStoreListCache() {
        if (cacheHashMap == null) {
            return null;
        }

        // 先從快取中抓取資料
        CacheInfo cacheInfo = this.getCache(CACHE_KEY.STORE);

        // 如果資料不為空，就不抓取資料
        if (cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString())) {

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // StoreInfo objects instead of generic maps.
            Type listType = new TypeToken<List<StoreInfo>>() {
            }.getType();
            return new Gson().fromJson(cacheInfo.getJsonString(), listType);
        }
        return null;
    }

    public List<StoreModel> getStoreModelListCache() {
        // A null cache result and an empty cached list both end as null, never as an empty model
        // list.
        List<StoreInfo> storeInfoList = getStoreListCache();

        if (storeInfoList == null || storeInfoList.isEmpty()) {
            return null;
        }

        List<StoreModel> dataList = new ArrayList<>();
        for (StoreInfo storeInfo : storeInfoList) {
            // Each StoreInfo needs a non-null location, because equals is called on it below. The
            // location is passed as the first argument and again, possibly prefixed, as the last.
            StoreModel model = new StoreModel(
                    storeInfo.getLocation(),
                    storeInfo.getTellPhone(),
                    storeInfo.getAddress(),
                    storeInfo.getFas(),
                    storeInfo.getWorkTime(),
                    // 如果是桃園所，前面要加 "總公司"
                    storeInfo.getLocation().equals("桃園所") ? ("總公司 " + storeInfo.getLocation()) : storeInfo.getLocation()
            );
            dataList.add(model);
        }

        return dataList;
    }

    public List<NewsInfo> getNewsInfoListCache() {
        if (cacheHashMap == null) {
            return null;
        }

        // 先從快取中抓取資料
        CacheInfo cacheInfo = getCache(CACHE_KEY.NEWS);

        // 如果資料不為空，就不抓取資料
        if (cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString())) {
            Type listType = new TypeToken<List<NewsInfo>>() {
            }.getType();
            return new Gson().fromJson(cacheInfo.getJsonString(), listType);
        }

        return null;
    }

    /**
     * Returns null when the map or entry is absent or the JSON is blank; an empty JSON array gives
     * an empty model list.
     */
    public List<NewsModel> getNewsModelListCache() {
        if (cacheHashMap == null) {
            return null;
        }

        // Parses the NEWS entry itself rather than going through getNewsInfoListCache, with the
        // same null and blank checks.
        CacheInfo cacheInfo = getCache(CACHE_KEY.NEWS);
        if (cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString())) {
            Type listType = new TypeToken<List<NewsInfo>>() {
            }.getType();
            List<NewsInfo> dataList = new Gson().fromJson(cacheInfo.getJsonString(), listType);

            // 轉成Model
            List<NewsModel> models = new ArrayList<>();
            for (NewsInfo info : dataList) {
                NewsModel newsModel = new NewsModel(
                        info.getTitle(),
                        info.getImage(),
                        info.getHtmlLink(),
                        info.getLink(),
                        info.getSubTitle(),
                        info.getDataTime()
                );
                models.add(newsModel);
            }

            return models;
        }
        return null;
    }

    public List<HomeModel> getHomeModelList() {
        if (cacheHashMap == null) {
            return null;
        }

        CacheInfo cacheInfo = getCache(CACHE_KEY.HOME);
        if (cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString())) {
            // 拿到資料如果不為空，就近行Json轉換
            HomeInfo dataInfo = gson.fromJson(
                    cacheInfo.getJsonString(),
                    HomeInfo.class);

            List<HomeModel> dataList = new ArrayList<>();

            // 將資料轉型成為HomeModel
            for (int i = 0; i < dataInfo.getValues().size(); i++) {

                // 第一個欄位是說明，skip
                if (i == 0) {
                    continue;
                }

                // Copying the row keeps the padding below from changing the parsed HomeInfo.
                List<String> row = new ArrayList<>(dataInfo.getValues().get(i));
                // The API leaves out a row's trailing empty cells; they are read as empty.
                while (row.size() < 9) row.add("");

                // Column 7 is not read, and index 8 is passed last.
                HomeModel homeModel = new HomeModel(
                        row.get(0),
                        row.get(1),
                        row.get(2),
                        row.get(3),
                        row.get(4),
                        row.get(5),
                        row.get(6),
                        row.get(8)
                );
                dataList.add(homeModel);
            }

            return dataList;
        }

        return null;
    }

    public List<String> getJobLocationList() {
        if (cacheHashMap == null) {
            return null;
        }

        // 先從快取中抓取資料
        CacheInfo cacheInfo = this.getCache(CACHE_KEY.JOB_LOCATION);

        // 如果資料不為空，就不抓取資料
        if (cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString())) {

            // Returns the location strings exactly as parsed, with no header row skipped.
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            return new Gson().fromJson(cacheInfo.getJsonString(), listType);
        }
        return null;
    }

    public List<JobModel> getJobModelList() {
        if (cacheHashMap == null) {
            return null;
        }

        CacheInfo cacheInfo = getCache(CACHE_KEY.JOB);

        if (cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString())) {
            JobInfo dataInfo = gson.fromJson(
                    cacheInfo.getJsonString(),
                    JobInfo.class);

            // 資料不為空，將資料轉型成為JobModel
            if (dataInfo == null || dataInfo.getValues().size() <= 1) {
                return null;
            }

            List<JobModel> dataList = new ArrayList<>();
            for (int i = 0; i < dataInfo.getValues().size(); i++) {

                // 第一個欄位是說明，skip
                if (i == 0) {
                    continue;
                }
                // Example: a 10-cell row gets four empty strings appended, so the last four model
                // arguments are "".
                List<String> row = new ArrayList<>(dataInfo.getValues().get(i));
                // The API leaves out a row's trailing empty cells; they are read as empty.
                while (row.size() < 14) row.add("");

                // Column 6 becomes true only for the exact string "1".
                JobModel jobModel = new JobModel(
                        row.get(0),
                        row.get(1),
                        row.get(2),
                        row.get(3),
                        row.get(4),
                        row.get(5),
                        SearchData.PART_TIME_JOB.equals(row.get(6)),
                        row.get(7),
                        row.get(8),
                        row.get(9),
                        row.get(10),
                        row.get(11),
                        row.get(12),
                        row.get(13)
                );
                dataList.add(jobModel);
            }
            return dataList;
        }

        return null;
    }
}
