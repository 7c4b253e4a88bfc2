package com.talvirio.plugin_framework.Middle;

import android.app.Application;

import java.util.ArrayList;

/**
 * Deprecated. The async lookup returns a comma-separated IP string, so a caller wanting single
 * addresses must split it, e.g. "a,b" gives two entries. It must also handle a null result.
 */
@Deprecated
public abstract class IMiddleHttpdns {
    /**
     * 初始化 HTTPDNS 解析 SDK,内置逻辑为初始化 HttpDnsService，发起 userId 解析请求，并设置需要预解析的host;如果域名不固定，
     * 需在 setPreResolveHosts 中动态指定域名，本接口中可以不填写预解析 host较大集合;
     *
     * @param app       调用 HttpDnsService.init 的 application 实例（建议在 application 中进行 SDK 初始化）
     * @param accountId HTTPDNS 的accountId
     * @param secretKey HTTPDNS 的密钥信息
     * @param encrypted 是否启用 HTTPS 加密解析
     */
    public abstract void init(Application app, String accountId, String secretKey, boolean encrypted);

    /**
     * 异步 IP 获取接口
     *
     * @param host 用户域名
     * @return 返回IP 地址的字符串，其中多 ip 以英文逗号隔开，例如 127．0．0．1,127．0．0．2;
     * 如果解析结果无服务器 ip 时，返回 null（如无网络时）;
     */
    public abstract String getIpByHostAsync(String host);

    /**
     * 设置预解析的域名
     *
     * @param hosts 需要预解析的域名列表
     */
    public abstract void setPreResolveHosts(ArrayList<String> hosts);

    /**
     * 设置预解析的域名
     *
     * @param hosts  需要预解析的域名列表
     * @param ipType 期望解析到的 IP 类型（v4/v6/v4v6）
     */
    public abstract void setPreResolveHosts(ArrayList<String> hosts, String ipType);
}
