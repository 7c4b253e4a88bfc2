/*
 * Public-field holder describing one account-binding entry, with no behaviour of its own.
 */
package com.talvirio.gamesdk.bean;

public class BindAccountBean {

    public String ext;
    /**
     * 绑定显示的文案
     */
    public String name;
    /**
     * 绑定状态
     */
    public String type;
}
