/*
 * Holds one set of job search criteria plus the ACTIVITY it belongs to. Each new instance defaults
 * to the full-time job type, empty strings for keyword, attribute, type and location, and an empty
 * hot-key set. The static arrays list the option labels offered for job attributes, job types and
 * hot keywords.
 */
package com.pribeza.mobile.app.presenter.domain;

import com.pribeza.mobile.app.activities.ACTIVITY;

import java.util.HashSet;
import java.util.Set;

//======================================================================================================================
// 搜尋資料
//======================================================================================================================
public class SearchData {
    /**
     * jobType holds one of these two codes as a string and starts as FULL_TIME_JOB.
     */
    public static final String FULL_TIME_JOB = "0";
    public static final String PART_TIME_JOB = "1";

    /**
     * Index 0 of this array and of JOB_TYPES carries the same label.
     */
    public static final String JOB_ATTRIBUTES[] = { "不拘", "高階人才", "派遣專區", "工讀首選" };

    public static final String JOB_TYPES [] = { "不拘", "資訊科技業", "傳產製造業", "工商服務業", "民生服務業", "文教傳播業" };

    public static final String HOT_KEYS [] = { "無經驗可", "中高齡", "立即上班", "24h必回覆", "二度就業", "高階獵才", "月薪3萬"
            , "月薪4萬", "彈性上下班", "學生打工", "短期", "週領薪", "外商專區", "高薪企業", "住宿福利", "時薪兼差"
            , "時薪180", "身障人士", "新鮮人", "行政類", "500大服務業", "大企業", "高時薪", "新住民", "上市櫃", "英文", "餐飲服務業", "年薪14個月", "獨家工作", "最新工作", "學生實習", "週休二日", "科學園區", "年薪70萬", "助理工作", "急徵", "行政工讀", "彈性排休", "幸福企業", "高年終獎金", "店員"};

    private ACTIVITY activity;
    private String jobType = FULL_TIME_JOB;
    private String searchKeyword = "";
    private String jobAttr = "";
    private String type = "";
    private String location = "";
    /**
     * A HashSet collapses duplicate hot keys and keeps no order.
     */
    private Set<String> hotKeys = new HashSet<> ( );

    public ACTIVITY getActivity ( ) {
        return activity;
    }

    public void setActivity ( ACTIVITY activity ) {
        this.activity = activity;
    }

    public String getJobType ( ) {
        return jobType;
    }

    public void setJobType ( String jobType ) {
        this.jobType = jobType;
    }

    public String getSearchKeyword ( ) {
        return searchKeyword;
    }

    public void setSearchKeyword ( String searchKeyword ) {
        this.searchKeyword = searchKeyword;
    }

    public String getJobAttr ( ) {
        return jobAttr;
    }

    public void setJobAttr ( String jobAttr ) {
        this.jobAttr = jobAttr;
    }

    public String getType ( ) {
        return type;
    }

    public void setType ( String type ) {
        this.type = type;
    }

    public String getLocation ( ) {
        return location;
    }

    public void setLocation ( String location ) {
        this.location = location;
    }

    public Set getHotKeys ( ) {
        return hotKeys;
    }

    public void setHotKeys ( Set hotKeys ) {
        // Stores the given set itself, so the caller and this object share the same set
        // afterwards.
        this.hotKeys = hotKeys;
    }

    @Override public String toString ( ) {
        // Calls activity.getValue(), so activity must be set before toString is used or it throws
        // NullPointerException.
        return "SearchData{" +
                "activity=" + activity.getValue ( ) +
                ", jobType='" + jobType + '\'' +
                ", searchKeyword='" + searchKeyword + '\'' +
                ", jobAttr='" + jobAttr + '\'' +
                ", type='" + type + '\'' +
                ", location='" + location + '\'' +
                ", hotKeys=" + hotKeys +
                '}';
    }
}
