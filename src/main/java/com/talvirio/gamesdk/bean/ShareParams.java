/*
 * Carries the text, image and link fields of one share request as plain strings, each with its own
 * getter and setter. Nothing is checked or defaulted: a field starts as null, and its getter
 * returns exactly what its setter last stored.
 */
package com.talvirio.gamesdk.bean;

/**
 * 分享参数。小程序分享时字段另作他用（见 XhhdDalmetroShare）：comment 为小程序原始id，
 * content 为描述，sourceName 为角色id，sourceUrl 为区服id，titleUrl 为小程序页面路径。
 */
public class ShareParams {

    private String title;      //标题
    private String content;    //内容
    private String imgUrl;     //图片地址
    private String url;        //链接
    private String titleUrl;   //标题链接
    private String comment;    //评论
    private String sourceName; //来源名称
    /**
     * In a mini-program share this holds a server id, so it may not be a URL at all.
     */
    private String sourceUrl;  //来源链接

    public String getTitle() {
        return title;
    }

    /**
     * Stores the value as given, null or empty included; the same holds for every setter below, so
     * any checks belong to the code that performs the share.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
