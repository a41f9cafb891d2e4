package com.pribeza.mobile.app.activities.job.model;

/**
 * The job that the details screen shows. It travels as JSON in the "JSON_STRING" extra; content is
 * the job's text fetched from the portal.
 */
public class JobContentModel {
    private String index;
    private String title;
    private String location;
    private String pay;
    private String imageUrl;
    private String content;

    public JobContentModel(String index, String title, String location, String pay, String imageUrl) {
        this.index = index;
        this.title = title;
        this.location = location;
        this.pay = pay;
        this.imageUrl = imageUrl;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getPay() {
        return pay;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
