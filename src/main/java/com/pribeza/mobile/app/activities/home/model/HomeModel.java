/*
 * Holds one hot-job row as strings fixed by the constructor. Only index, title, pay and imageLink
 * can be read back, and the home screen's tests read the title from this class.
 */
package com.pribeza.mobile.app.activities.home.model;

/**
 * One row of the Hot_job sheet, in the sheet's column order (0–6, then 8).
 */
public class HomeModel {
    private String index;
    private String title;
    private String companyName;
    private String location;
    private String pay;
    private String special;
    private String jobType;
    /**
     * Per the class comment this is column 8, the row's last cell. A row that ends at column 7 has
     * no picture, and the home grid still shows that job.
     */
    private String imageLink;

    public HomeModel(String index, String title, String companyName, String location, String pay,
                     String special, String jobType, String imageLink) {
        this.index = index;
        this.title = title;
        this.companyName = companyName;
        this.location = location;
        this.pay = pay;
        this.special = special;
        this.jobType = jobType;
        this.imageLink = imageLink;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getPay() {
        return pay;
    }

    public String getImageLink() {
        return imageLink;
    }
}
