package com.talvirio.gamesdk;

/**
 * 融合层内置的默认地址，配置文件（gsdkCenter_eneral.properties）和 CP 的初始化参数都未给出时使用。
 */
public class XhhdFuseConfig {

    /**
     * 监护人注册协议页（配置键 CHILDREN_URL）
     */
    public static String CHILDREN_URL = "https://user.gamesdk.example/web/children.html";

    /**
     * 数据上报地址（配置键 Thinking_UploadUrl）
     */
    public static String THINKING_UPLOAD_URL = "https://collect.gamevendor.example";
}
