package com.pribeza.mobile.app.activities.news.model;

/**
 * One news item as the list and the news screens show it. link is the outside page found on the
 * item's own page, blank when there is none.
 */
public class NewsModel {
    private String title;
    private String image;
    private String htmlLink;
    private String link;
    private String subTitle;
    private String dataTime;

    public NewsModel(String title, String image, String htmlLink, String link, String subTitle, String dataTime) {
        this.title = title;
        this.image = image;
        this.htmlLink = htmlLink;
        this.link = link;
        this.subTitle = subTitle;
        this.dataTime = dataTime;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDataTime() {
        return dataTime;
    }
}
