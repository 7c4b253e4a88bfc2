/*
 * Plain mutable holder of a background id, a channel name and a hot flag; these start as 0, null
 * and false, and setters store values unchecked.
 */
package com.talvirio.center.sdk.bean;

public class LoginChannelBean {
    private int bgId;
    private String channelName;
    private boolean isHot;

    public int getBgId() {
        return bgId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }
}
