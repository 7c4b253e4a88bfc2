/*
 * Mutable record of an account string, an int type and a second name string, all shown by
 * toString.
 */
package com.talvirio.center.sdk.bean;

public class HistoryAccountListBean {
    private String account;
    private int type;
    private String wx_name;
    /**
     * Candidate values for type; setType stores any int without checking it against them.
     */
    public static final int MOBILE=1;
    public static final int ACCOUNT=2;

    public String getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }

    public String getWxName() {
        return wx_name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores its argument in wx_name.
     */
    public void setWxName(String mem) {
        this.wx_name = mem;
    }

    @Override
    public String toString() {
        return "HistoryAccountListBean{" +
                "wx_name='" + wx_name + '\'' +
                ", account='" + account + '\'' +
                ", type=" + type +
                '}';
    }
}
