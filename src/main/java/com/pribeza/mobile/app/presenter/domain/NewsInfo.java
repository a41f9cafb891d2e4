/*
 * Mutable holder for one news item, filled through setters rather than a constructor, so any field
 * not set reads as null. Each of its six fields has a getter and a setter.
 */
package com.pribeza.mobile.app.presenter.domain;

//======================================================================================================================
// 最新消息資訊
//======================================================================================================================
public class NewsInfo {
    /**
     * The fields match NewsModel's constructor arguments one for one and in the same order: title,
     * image, htmlLink, link, subTitle, dataTime. A NewsModel can therefore be built by passing
     * these getters in turn.
     */
    private String title;
    private String image;
    /**
     * The item's own page on the news site; link is the outside page found there.
     */
    private String htmlLink;
    private String link;
    private String subTitle;
    private String dataTime;

    public String getTitle ( ) {
        return title;
    }

    public void setTitle ( String title ) {
        this.title = title;
    }

    public String getImage ( ) {
        return image;
    }

    public void setImage ( String image ) {
        this.image = image;
    }

    public String getHtmlLink ( ) {
        return htmlLink;
    }

    public void setHtmlLink ( String htmlLink ) {
        this.htmlLink = htmlLink;
    }

    public String getLink ( ) {
        return link;
    }

    public void setLink ( String link ) {
        this.link = link;
    }

    public String getSubTitle ( ) {
        return subTitle;
    }

    public void setSubTitle ( String subTitle ) {
        this.subTitle = subTitle;
    }

    public String getDataTime ( ) {
        return dataTime;
    }

    public void setDataTime ( String dataTime ) {
        this.dataTime = dataTime;
    }
}
