/*
 * Fetches job listings, locations and job detail pages, filters listings against the user's search
 * settings, and posts job applications. Listing and location data go into CacheServices and the
 * callbacks only report success, so searchJob reads the JOB entry back after getAllJobData
 * succeeds. Locations and job details are cut out of HTML pages at fixed marker comments and tags,
 * and sendProfile parses the given content the same way to fill its form. Filtering reads the
 * searchData field, which stays null until initSearchData runs, and while it is null every row
 * passes. Each request first sets its URL on the shared NetworkTool instance, then calls get or
 * post.
 */
package com.pribeza.mobile.app.presenter;

import android.net.Uri;

import com.google.gson.Gson;
import com.pribeza.mobile.app.activities.ACTIVITY;
import com.pribeza.mobile.app.network.NetworkResponseCallback;
import com.pribeza.mobile.app.network.NetworkTool;
import com.pribeza.mobile.app.network.domain.Response;
import com.pribeza.mobile.app.presenter.domain.ERROR_INFO;
import com.pribeza.mobile.app.presenter.domain.JobInfo;
import com.pribeza.mobile.app.presenter.domain.SearchData;
import com.pribeza.mobile.app.services.CacheServices;
import com.pribeza.mobile.app.services.domain.CacheInfo;
import com.pribeza.mobile.app.utils.LogUtils;
import com.pribeza.mobile.app.utils.StringUtils;
import com.pribeza.mobile.app.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JobPresenter{
    private static final String GOOGLE_SHEET_URL = "https://sheets.googleapis.com/v4/spreadsheets/SPREADSHEET_ID/values/Job_list?key=YOUR_API_KEY";
    private static final String LOCATION_URL = "https://www.jobportal.example/index.php/vacancy";
    public static final String JOB_CONTENT_URL = "https://www.jobportal.example/index.php/vacancy/view_vacancy/";
    private static final String SEND_PROFILE = "https://www.jobportal.example/index.php/vacancy/applyView/";
    /**
     * Created when the class loads, so there is one instance and one searchData that every screen
     * shares.
     */
    private static JobPresenter jobPresenter = new JobPresenter();

    /**
     * Replaced whole by initSearchData, so filters set on an object obtained earlier from
     * getSearchData no longer apply after that call.
     */
    private SearchData searchData;

    private JobPresenter() {}

    public static JobPresenter getInstance(){ return jobPresenter; }


    /**
     * Each call starts a new SearchData tagged with the calling screen, which isMatchSearchRule
     * uses to choose the full JOB rules or the shorter ones.
     */
    public void initSearchData(ACTIVITY activity){
        searchData = new SearchData();
        searchData.setActivity(activity);
    }

    public SearchData getSearchData(){
        return searchData;
    }

    public void getAllJobData(final PresenterCallback presenterCallback){
        CacheInfo cacheInfo = CacheServices.getInstance().getCache(CacheServices.CACHE_KEY.JOB);

        // Same freshness rule as the home data: the entry must exist, be non-blank and be accepted
        // by TimeUtils, or else the sheet is downloaded again.
        if(cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString()) && TimeUtils.isEfficientTime(cacheInfo.getCacheTime())){
            presenterCallback.success();
            return;
        }

        NetworkTool.getInstance().init(GOOGLE_SHEET_URL);
        NetworkTool.getInstance().get(true, "", new NetworkResponseCallback() {
            @Override
            public void onResponse(Response response) {
                if(!response.isSuccess()) {
                    presenterCallback.fail(ERROR_INFO.GET_DATA_ERROR.getErrorInfo());
                    return;
                }

                String data = StringUtils.readStream(response.getResponse());

                // A null parse, which Gson gives for an empty body, becomes DATA_ERROR. Otherwise
                // the parsed object is cached under JOB with the current time.
                JobInfo jobInfo = new Gson().fromJson(data, JobInfo.class);

                if(jobInfo != null){
                    CacheServices.getInstance().addCache(CacheServices.CACHE_KEY.JOB, Calendar.getInstance().getTimeInMillis(), StringUtils.toJsonFormat(jobInfo));
                    presenterCallback.success();
                }else
                    presenterCallback.fail(ERROR_INFO.DATA_ERROR.getErrorInfo());
            }
        });
    }
    /**
     * This method greps the location list out of the HTML page.
     */
    public void getLocationList(final PresenterCallback presenterCallback){
        // Always fetched from the network, because no cached JOB_LOCATION entry is checked first.
        NetworkTool.getInstance().init(LOCATION_URL);
        NetworkTool.getInstance().get(true, "", new NetworkResponseCallback() {
            @Override
            public void onResponse(Response response) {
                if(!response.isSuccess()) {
                    presenterCallback.fail(ERROR_INFO.GET_DATA_ERROR.getErrorInfo());
                    return;
                }

                String data = StringUtils.readStream(response.getResponse());
                // Takes the text between the two marker comments, then the piece after the second
                // <ul> tag, and cuts it into one piece per closing anchor.
                String jobServiceHTML = data.split("<!--<h1>求職者服務項目</h1>-->")[1].split("<!--silder-->")[0];
                String jobServices = jobServiceHTML.split("<ul>")[2];
                String[] jobArray = jobServices.split("</a>");
                List<String> result = new ArrayList<>();

                // A fixed first entry is always added, so the list is never empty.
                result.add("不拘");
                // Piece 0 is skipped. Any other piece, such as <li><a href="u">X, splits at the
                // quote-and-bracket into <li><a href="u and X, so X is kept. A piece without that
                // pair, like the text after the last anchor, adds nothing.
                for(int i=0; i<jobArray.length; i++){
                    if(i == 0)
                        continue;
                    String[] tmp = jobArray[i].split("\">");
                    if(tmp.length > 1)
                        result.add(tmp[1]);

                }

                // More than one entry means at least one location was parsed besides the fixed
                // one, and only then is the list cached under JOB_LOCATION.
                if(result.size() > 1){
                    CacheServices.getInstance().addCache(CacheServices.CACHE_KEY.JOB_LOCATION, Calendar.getInstance().getTimeInMillis(), StringUtils.toJsonFormat(result));
                    presenterCallback.success();
                }else{
                    presenterCallback.fail(ERROR_INFO.DATA_FORMAT_ERROR.getErrorInfo());
                }
            }
        });
    }

    /*
     * Columns used for searching:
     * [1]:職稱
     * [3]:地點
     * [6]:工作類型
     * [7]:工作屬性
     * [8]:類型
     * [9]:關鍵字
     * [13]:顯示與否
     */
    public void searchJob(final JobPresenterCallback jobPresenterCallback){
        // getAllJobData refreshes the JOB cache if needed. Its success carries no data, so the
        // list is read back from the cache here.
        this.getAllJobData(new PresenterCallback() {
            @Override
            public void success() {
                CacheInfo cacheInfo = CacheServices.getInstance().getCache(CacheServices.CACHE_KEY.JOB);
                if(cacheInfo != null && StringUtils.isNotBlank(cacheInfo.getJsonString())){
                    JobInfo data = new Gson().fromJson(cacheInfo.getJsonString(), JobInfo.class);
                    ArrayList<ArrayList<String>> dataArray = new ArrayList<>();

                    // Row 0 is never tested or returned. Every later row is kept in sheet order
                    // when isMatchSearchRule accepts it.
                    for(int i=0; i<data.getValues().size(); i++){

                        if(i == 0)
                            continue;

                        LogUtils.debug(String.format("[JobPresenter][searchJob][success] Index : %d, Data : %s", i, data.getValues().get(i).toString()));
                        if(isMatchSearchRule(data.getValues().get(i))){
                            dataArray.add(data.getValues().get(i));
                            LogUtils.debug(String.format("[JobPresenter][searchJob][success] isMatchSearchRule %s", data.getValues().get(i)));

                        }
                    }

                    if(dataArray.size() > 0){
                        // The matches replace the values of this freshly parsed object, which goes
                        // to onSuccess, while the cache keeps the full list.
                        data.setValues(dataArray);
                        jobPresenterCallback.onSuccess(data);
                    }else{
                        jobPresenterCallback.onFail(ERROR_INFO.SEARCH_JOB_NOT_FOUND.getErrorInfo());
                    }
                }else{
                    jobPresenterCallback.onFail(ERROR_INFO.DATA_ERROR.getErrorInfo());
                }
            }

            @Override
            public void fail(String message) {
                jobPresenterCallback.onFail(message);
            }
        });
    }

    /**
     * jobId is appended to the base URL as it is.
     */
    public void getJobContent(String jobId, final JobPresenterCallback jobPresenterCallback){
        NetworkTool.getInstance().init(JOB_CONTENT_URL + jobId);
        NetworkTool.getInstance().get(true, "", new NetworkResponseCallback() {
            @Override
            public void onResponse(Response response) {
                if(!response.isSuccess()){
                    jobPresenterCallback.onFail(ERROR_INFO.GET_DATA_ERROR.getErrorInfo());
                    return;
                }

                String data = StringUtils.readStream(response.getResponse());
                // The job details are the HTML between "<!--works-header-->" and "<!--txtNormal
                // -->". A page without the header marker, such as a closed job's, has none.
                String[] page = data.split("<!--works-header-->");
                String[] jobData = page.length > 1 ? page[1].split("<!--txtNormal -->") : new String[0];
                // Splitting any string yields at least one element, so this fails only when the
                // header marker was missing. If the end marker is absent, element 0 is the whole
                // rest of the page.
                if(jobData.length > 0) {
                    LogUtils.debug(jobData[0]);
                    jobPresenterCallback.onSuccess(jobData[0]);
                } else
                    jobPresenterCallback.onFail(ERROR_INFO.DATA_FORMAT_ERROR.getErrorInfo());
            }
        });
    }

    public void sendProfile(String jobId, String content, String applyname, String applyphone, String applyline,
                            final PresenterCallback presenterCallback){
        // Only the part of content before the first cut-off marker is read, and within it the part
        // after the dataList <ul>. That part is split at each </li> into one label-value item per
        // piece.
        String[] contract = content.split("詳細內容")[0].split("<ul class=\"dataList\">")[1].split("</li>");
        // Each template holds one %s to fill below. All but the last end in & so they can be
        // joined into a form body.
        String vacancyLocation = "vacancylocation=%s&";
        String vacancyholiday = "vacancyholiday=%s&";
        String vacancyworktime = "vacancyworktime=%s&";
        String vacancycontactname = "vacancycontactname=%s&";
        String vacancycontactphone = "vacancycontactphone=%s&";
        String vacancystartdate = "vacancystartdate=%s";
        String salary = "vacancysalary=%s&";
        for(String data: contract){
            // Each item is split at the full-width colon. tmp[0] is the label, and the value sent
            // is the text between the first and second colon.
            String[] tmp = data.split("：");
            if(tmp.length >= 2){
                // Once a template is filled it has no %s left, so a later item with the same label
                // formats it with an unused argument and leaves it unchanged, and the first match
                // wins. For example, a salary item valued 30000 gives vacancysalary=30000&. A
                // label that is never found leaves its template's %s in the body.
                if(tmp[0].contains("薪資")) {
                    LogUtils.debug(data);
                    salary = String.format(salary, data.split("：")[1]);
                }
                if(tmp[0].contains("工作地點")){
                    vacancyLocation = String.format(vacancyLocation, data.split("：")[1]);
                }
                if(tmp[0].contains("休假制度")){
                    vacancyholiday = String.format(vacancyholiday, data.split("：")[1]);
                }
                if(tmp[0].contains("工作時段")){
                    vacancyworktime = String.format(vacancyworktime, data.split("：")[1]);
                }
                if(tmp[0].contains("聯絡人員")){
                    vacancycontactname = String.format(vacancycontactname, data.split("：")[1]);
                }
                if(tmp[0].contains("連絡電話")){
                    vacancycontactphone = String.format(vacancycontactphone, data.split("：")[1]);
                }
                if(tmp[0].contains("職缺更新")){
                    vacancystartdate = String.format(vacancystartdate, data.split("：")[1]);
                }
            }
        }

        NetworkTool.getInstance().init(SEND_PROFILE + jobId);
        // Uri.encode percent-encodes the applicant's input, so characters like & or = in it can't
        // split the form body.
        String applynameparam = String.format("applyname=%s&", Uri.encode(applyname));
        String applyphoneparam = String.format("applyphone=%s&", Uri.encode(applyphone));
        String applylineparam = String.format("applyline=%s&", Uri.encode(applyline));
        String jobIdparam = String.format("vacancyid=%s&", jobId);

        // Fields go out in a fixed order, with vacancybenefit always empty and vacancystartdate
        // last because it has no trailing &.
        NetworkTool.getInstance().post(true, "", applynameparam + applyphoneparam
                + applylineparam + jobIdparam + salary + vacancyLocation + vacancyholiday +
                vacancyworktime + vacancycontactname + vacancycontactphone + "vacancybenefit=&" + vacancystartdate, new NetworkResponseCallback() {
            @Override
            public void onResponse(Response response) {
                LogUtils.debug(response.toString());
                String data = StringUtils.readStream(response.getResponse());
                LogUtils.debug(data);
                // Success is judged only by whether the returned page contains the fixed marker
                // text. Any other page reports UNKNOW.
                if(data.contains("謝謝"))
                    presenterCallback.success();
                else
                    presenterCallback.fail(ERROR_INFO.UNKNOW.getErrorInfo());
            }
        });
    }

    /**
     * This condition is used for mapping the job to desired rule.
     * @return true -> Matched, false -> Not matched
     */
    private boolean isMatchSearchRule(ArrayList<String> data){

        // With no search set up, every row matches, hidden ones included.
        if(this.searchData == null)
            return true;
        // Only rows whose column 13 is exactly "0" can match. Every other row is rejected whatever
        // the filters are. The API leaves out a row's trailing empty cells, so a row without
        // column 13 has a blank one.
        boolean isShow = data.size() > 13 && "0".equals(data.get(13));

        // If all filters are blank, don't filter any data but the hidden rows.
        if(StringUtils.isBlank(this.searchData.getSearchKeyword()) &&
                StringUtils.isBlank(this.searchData.getJobAttr()) &&
                StringUtils.isBlank(this.searchData.getJobType()) &&
                StringUtils.isBlank(this.searchData.getLocation()) &&
                this.searchData.getHotKeys().isEmpty()){
            return isShow;
        }

        // A true isShow also proves the row has more than 13 cells, so the get calls below stay in
        // range.
        if(isShow){
            // Job type must always equal column 6, and unlike the filters below it has no blank
            // check.
            boolean isSuitableType = this.searchData.getJobType().equals(data.get(6));

            boolean isSuitableKeyword = true;
            if(StringUtils.isNotBlank(this.searchData.getSearchKeyword())){
                LogUtils.debug(String.format("[JobPresenter][isMatchSearchRule] SearchKeyword : %s, Value 1 : %s", searchData.getSearchKeyword(), data.get(1)));
                // Substring match against the title in column 1.
                isSuitableKeyword = data.get(1).contains(this.searchData.getSearchKeyword());
            }

            String[] hotJobKeys = new String[0];
            // A blank column 9 leaves the array empty, so the keyword loop and the hot-key loop
            // below are both skipped.
            if(StringUtils.isNotBlank(data.get(9)))
                hotJobKeys = data.get(9).split(",");

            // When the job has keywords, the search keyword must equal one of them.
            if(hotJobKeys != null && hotJobKeys.length > 0) {
                // This loop overrides the title result. It ends true at the first key equal to the
                // search keyword and is false otherwise. For example, keys a,b with keyword b give
                // false, then true.
                for (String key : hotJobKeys) {
                    if (key.equals(this.searchData.getSearchKeyword())) {
                        isSuitableKeyword = true;
                        break;
                    } else {
                        isSuitableKeyword = false;
                    }
                }
            }

            // Only the JOB screen applies the hot-key, attribute, type and location filters. Other
            // screens check job type and keyword alone.
            if(this.searchData.getActivity() == ACTIVITY.JOB) {

                boolean isHotJobSelect = true;
                if (hotJobKeys != null && hotJobKeys.length > 0 && this.searchData.getHotKeys() != null
                        && !this.searchData.getHotKeys().isEmpty()) {
                    LogUtils.debug(String.format("[JobPresenter][isMatchSearchRule] HotKey : %s, Value 3 : %s", this.searchData.getHotKeys().toString(), data.get(9)));
                    // Runs only when both the row's column 9 keys and the selected hot keys are
                    // non-empty. Otherwise isHotJobSelect stays true. The first row key that is a
                    // selected hot key ends both loops, so the row passes.
                    hotKeyLoop:
                    for(String key : hotJobKeys){
                        // Each row key is compared by equals against every selected hot key.
                        for(Object k : this.searchData.getHotKeys().toArray()){
                            if(key.equals(k)){
                                isHotJobSelect = true;
                                break hotKeyLoop;
                            }else{
                                isHotJobSelect = false;
                            }
                        }
                    }
                }

                boolean isSuitableJobAttr = true;
                // A blank filter passes, and a set attribute or type needs exact equality with
                // column 7 or column 8.
                if (StringUtils.isNotBlank(this.searchData.getJobAttr())) {
                    LogUtils.debug(String.format("[JobPresenter][isMatchSearchRule] JobAttr : %s, Value 7 : %s", this.searchData.getJobAttr(), data.get(7)));
                    isSuitableJobAttr = data.get(7).equals(this.searchData.getJobAttr());
                }

                boolean isSuitableSearchType = true;
                if (StringUtils.isNotBlank(this.searchData.getType())) {
                    LogUtils.debug(String.format("[JobPresenter][isMatchSearchRule] Type : %s, Value 8 : %s", this.searchData.getType(), data.get(8)));
                    isSuitableSearchType = data.get(8).equals(this.searchData.getType());
                }

                boolean isSuitableLocation = true;
                if (StringUtils.isNotBlank(this.searchData.getLocation())) {
                    LogUtils.debug(String.format("[JobPresenter][isMatchSearchRule] Location : %s, Value 3 : %s", this.searchData.getLocation(), data.get(3)));
                    // Location is a substring test on column 3, so a filter value matches any
                    // longer place name that contains it.
                    isSuitableLocation = data.get(3).contains(this.searchData.getLocation());
                }

                // Same as type && (keyword || hotKey) && attr && searchType && location, so a
                // selected hot key can stand in for a failed keyword. For example, if the keyword
                // fails, a hot key matches and the rest pass, the result is true.
                return !(!isSuitableType || (!isSuitableKeyword && !isHotJobSelect) || !isSuitableJobAttr || !isSuitableSearchType || !isSuitableLocation);
            }

            // Other screens need type && keyword.
            return !(!isSuitableType || !isSuitableKeyword);
        }

        // Once any filter is set, hidden rows fail.
        return false;
    }


}
