/*
 * Carries one job-list row in fields that are set once at construction and never changed. Only the
 * first six text columns can be read back through getters. The part-time flag and the seven
 * strings after it appear only in toString.
 */
package com.pribeza.mobile.app.activities.job.model;

/**
 * One row of the Job_list sheet, in the sheet's column order (0–13); column 6 is true for part-time
 * jobs.
 */
public class JobModel {
    private String index;
    private String title;
    private String companyName;
    private String location;
    private String pay;
    private String special;
    private boolean partTime;
    private String jobAttr;
    private String type;
    private String hotKeys;
    private String imageLink;
    private String workTime;
    private String updateTime;
    private String show;

    /**
     * Parameters follow the sheet's column order. A caller passing cells by position must turn
     * column 6 into a boolean before the call, while the other thirteen are passed as strings.
     */
    public JobModel(String index, String title, String companyName, String location, String pay, String special,
                    boolean partTime, String jobAttr, String type, String hotKeys, String imageLink,
                    String workTime, String updateTime, String show) {
        this.index = index;
        this.title = title;
        this.companyName = companyName;
        this.location = location;
        this.pay = pay;
        this.special = special;
        this.partTime = partTime;
        this.jobAttr = jobAttr;
        this.type = type;
        this.hotKeys = hotKeys;
        this.imageLink = imageLink;
        this.workTime = workTime;
        this.updateTime = updateTime;
        this.show = show;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLocation() {
        return location;
    }

    public String getPay() {
        return pay;
    }

    public String getSpecial() {
        return special;
    }

    /**
     * Prints every field, including those without getters. Strings are wrapped in single quotes
     * and the flag is left bare, as in partTime=true. A null string prints as 'null' because of
     * string concatenation.
     */
    @Override
    public String toString() {
        return "JobModel{" +
                "index='" + index + '\'' +
                ", title='" + title + '\'' +
                ", companyName='" + companyName + '\'' +
                ", location='" + location + '\'' +
                ", pay='" + pay + '\'' +
                ", special='" + special + '\'' +
                ", partTime=" + partTime +
                ", jobAttr='" + jobAttr + '\'' +
                ", type='" + type + '\'' +
                ", hotKeys='" + hotKeys + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", workTime='" + workTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", show='" + show + '\'' +
                '}';
    }
}
