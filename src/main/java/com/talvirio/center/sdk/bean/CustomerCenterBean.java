/*
 * Mutable item model pairing an EnumType.UserItemType with an icon resource id, title, content
 * text, optional icon URL, content color and two display flags, all through plain getters and
 * setters. No setter checks its argument, and the type and text fields stay null until set.
 */
package com.talvirio.center.sdk.bean;

public class CustomerCenterBean {
    private EnumType.UserItemType type;
    private int titleIconId;
    private String titleText;
    private String content;
    private String iconUrl;
    /**
     * showArrowRight starts true, the only field whose initial value differs from the Java
     * default; isBind's explicit false equals that default.
     */
    private boolean showArrowRight=true;
    private boolean isBind=false;
    /**
     * Like titleIconId it stays 0 until set, and the bean never checks whether either int names a
     * real resource or color.
     */
    private int contentColor;
    public static final String CASHCOUPON="";

    public String getContent() {
        return content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getTitleIconId() {
        return titleIconId;
    }

    public String getTitleText() {
        return titleText;
    }

    public EnumType.UserItemType getType() {
        return type;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isShowArrowRight() {
        return showArrowRight;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShowArrowRight(boolean showArrowRight) {
        this.showArrowRight = showArrowRight;
    }

    public void setTitleIconId(int titleIconId) {
        this.titleIconId = titleIconId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setType(EnumType.UserItemType type) {
        this.type = type;
    }

    /**
     * type prints through its enum name in quotes, not through getValue, so PHONE appears as
     * 'PHONE' rather than 'phone'.
     */
    @Override
    public String toString() {
        return "CustomerCenterBean{" +
                "type='" + type + '\'' +
                ", titleIconId=" + titleIconId +
                ", titleText='" + titleText + '\'' +
                ", content='" + content + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", showArrowRight=" + showArrowRight +
                ", isBind=" + isBind +
                ", contentColor=" + contentColor +
                '}';
    }
}
