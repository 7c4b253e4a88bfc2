/*
 * Holds one popup's link, type, title, text and total count, filled through setters. Only the link
 * has a getter, so the other fields cannot be read from outside this class.
 */
package com.talvirio.gamesdk.bean;

/**
 * 弹窗广告（/merge/sdkpopup 的 popupList 中的一项）。popupNum 是整体广告个数，每项都带同一个值。
 */
public class PopUpBean {

    private String url;     //广告页/跳转地址
    private String type;    //广告类型
    private String title;   //标题
    private String content; //内容
    private int popupNum;   //广告个数

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPopupNum(int popupNum) {
        this.popupNum = popupNum;
    }
}
