/*
 * Holds the nine fields of one menu entry as a mutable bean, with one getter and one setter per
 * field and no checks or logic between them.
 */
package com.talvirio.center.sdk.bean;

/**
 * Because it is marked deprecated, each use draws a compiler warning, but the class still behaves
 * exactly as written.
 */
@Deprecated
public class OpenFloatBean {

    /**
     * String fields start as null, and no setter rejects null or empty text, so readers must
     * handle null themselves.
     */
    private String desc;
    private String endRemindTime;
    private String extend;
    /**
     * Int fields default to 0 when never set, so a parent id of 0 cannot be told apart from one
     * that was never assigned.
     */
    private int fatherMenuId;
    private String image;
    /**
     * isRed is stored as an int, not a boolean, so any value, not just 0 or 1, passes through
     * unchanged.
     */
    private int isRed;
    private int menuId;
    private String menuName;
    private String menuUrl;

    public String getDesc() {
        return desc;
    }

    public String getEndRemindTime() {
        return endRemindTime;
    }

    public String getExtend() {
        return extend;
    }

    public int getFatherMenuId() {
        return fatherMenuId;
    }

    public String getImage() {
        return image;
    }

    public int getIsRed() {
        return isRed;
    }

    public int getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndRemindTime(String endRemindTime) {
        this.endRemindTime = endRemindTime;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFatherMenuId(int fatherMenuId) {
        this.fatherMenuId = fatherMenuId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }
}
