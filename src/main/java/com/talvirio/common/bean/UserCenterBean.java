/*
 * A mutable holder for one user-centre menu entry. ItemType names the action the entry stands for,
 * and url is a plain string with no checks.
 */
package com.talvirio.common.bean;

/**
 * One item of the user-centre dialog: icon, title, what it does, and the page it opens.
 */
public class UserCenterBean {

    public enum ItemType {
        USER_AGREEMENT, PRIVACY_POLICY, EXPRESS, THIRD_EXPRESS, CANCEL_AUTHORIZATION, CANCEL_JURISDICTION, SWITCH_ACCOUNT
    }

    /**
     * A resource id, 0 until set as the int default.
     */
    private int titleIconId;
    private String titleText;
    private ItemType type;
    private String url;

    public int getTitleIconId() {
        return titleIconId;
    }

    public void setTitleIconId(int titleIconId) {
        this.titleIconId = titleIconId;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
