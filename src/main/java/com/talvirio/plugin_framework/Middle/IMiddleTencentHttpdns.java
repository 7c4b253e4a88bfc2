package com.talvirio.plugin_framework.Middle;

import android.app.Application;

import com.talvirio.plugin_framework.beab.MiddleIpSetBean;
import com.talvirio.plugin_framework.callback.IHttpdnsListener;

/**
 * The async lookups return void, so their results must be observed through a listener such as the
 * one set by setHttpDnsResponseObserver. getAddrsByName instead returns v4, v6 and combined arrays
 * in a MiddleIpSetBean.
 */
public abstract class IMiddleTencentHttpdns {

    /**
     * 用于初始化 httpdns
     * @param application 调用 HttpDnsService.init 的 application 实例（建议在 application 中进行 SDK 初始化）
     * @param id HTTPDNS 的accountId
     * @param token HTTPDNS 的密钥信息
     * @param region 接入HTTPDNS产品配置中的region，目前有"zh-cn"和"en-us"两种选项
     * @param encrypted 是否开启DES加密，目前传入填 false
     * @param timeout 请求超时时间，单位毫秒
     */
    public abstract void init(Application application, String id, String token, String dnsId, String region, boolean encrypted, int timeout);

    /**
     * 异步获取域名对应的ip
     */
    public abstract void getAddrByNameAsync(String hostname);

    /**
     * 获取域名对应的ip的String
     */
    public abstract String getAddrByName(String hostname);

    /**
     * 获取域名对应的ip的String数组
     */
    public abstract MiddleIpSetBean getAddrsByName(String hostname);

    /**
     * 异步获取域名对应的ip数组
     */
    public abstract void getAddrsByNameAsync(String hostname);

    /**
     * 设置访问 httpdns 成功后的监听器
     * @param onDnsResponseListener 设置
     */
    public abstract void setHttpDnsResponseObserver(IHttpdnsListener onDnsResponseListener);

}
