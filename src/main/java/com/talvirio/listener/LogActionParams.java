/*
 * String keys for reporting parameters; as interface fields they are implicitly public static
 * final, so implementers can use them unqualified.
 */
package com.talvirio.listener;

/**
 * 上报相关参数
 */
public interface LogActionParams {
    /**
     * Every value below is distinct, so no two keys collide within one set of report parameters.
     */
    String LOG_ORDERID="logOrderID";
    String LOG_PRODUCTID="logProductId";
    String LOG_PRODUCTNAME="logProductName";
    String LOG_PRODUCTDESC="logProductDesc";
    String LOG_MONEY="logMoney";
    String LOG_XYID="logXyid";
    String LOG_CHANNEL="logChannel";
    String LOG_SERVERID="logServerID";
    String LOG_SERVERNAME="logServerName";
    String LOG_APPID="logAppId";
    String LOG_APPNAME="logAppName";
    String LOG_ROLEID="logRoleid";
    String LOG_ROLENAME="logRoleName";
    String LOG_ROLELEVEL="logRoleLevel";
    String LOG_USERNAME="logUserName";
    String LOG_IS_PUSH_ACTIVE="logIsPushActive";//游戏内推广-是否参与

}
