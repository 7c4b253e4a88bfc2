/*
 * Plain holder for one role event report: the caller fills the event, server and role fields
 * through setters, then the object is read field by field or printed with toString. roleGameName
 * and moneyNum have setters but no getters, so outside this class their values appear only in the
 * toString text.
 */
package com.talvirio.gamesdk.bean;

/**
 * 角色信息：上报角色事件（选服、创角、进入游戏、升级等）时传入。
 * eventName 是事件名（如 "create_role"），dataType 是 XUser 按事件名换算的类型码（1-6），
 * 未换算前为 0。
 */
public class UserExtraData {

    private String eventName;   //事件名
    private int dataType;       //事件类型
    private String serverID;    //区服id
    private String serverName;  //区服名称
    private String roleID;      //角色id
    private String roleName;    //角色名称
    /**
     * Text, not a number: a level like "12" has to be parsed wherever arithmetic or comparison is
     * needed, while XHHDPayParams keeps its roleLevel as an int.
     */
    private String roleLevel;   //角色等级
    private String roleVIP;     //vip等级
    private String roleGameName;//游戏内名称
    private int moneyNum;       //余额

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVIP() {
        return roleVIP;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    @Override
    public String toString() {
        // Every field is included, so role and balance data end up in whatever log receives this
        // text. Strings are wrapped in single quotes and the two int fields are not, so an unset
        // string prints as 'null' while dataType and moneyNum print 0.
        return "UserExtraData{" +
                "eventName='" + eventName + '\'' +
                ", dataType=" + dataType +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleVIP='" + roleVIP + '\'' +
                ", roleGameName='" + roleGameName + '\'' +
                ", moneyNum=" + moneyNum +
                '}';
    }
}
