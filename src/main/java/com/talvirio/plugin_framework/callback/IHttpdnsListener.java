package com.talvirio.plugin_framework.callback;

/**
 * 自定义http解析
 */
public interface IHttpdnsListener {
    /**
     * 回调
     * @param tag 标签，添加时传入的。一般使用 String.valueOf(System.currentTimeMillis());
     * @param domain 域名
     * @param object 返回参数
     */
    public void onHttpDnsResponse(String tag, String domain, Object object);

}
