/*
 * Implements IMiddleTencentHttpdns by passing each call to the MSDKDnsResolver singleton, which
 * init configures with credentials, encryption settings and a timeout. Synchronous lookups return
 * one address string, or an IpSet copied into a MiddleIpSetBean. Asynchronous lookups tag each
 * request with the current time in milliseconds. Their results go to the observer installed by
 * setHttpDnsResponseObserver, which reads the tag back to measure elapsed time and hands tag,
 * domain and result to the caller's listener.
 */
package com.talvirio.tencenthttpdns;

import android.app.Application;
import android.util.Log;

import com.tencent.msdk.dns.HttpDnsResponseObserver;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.msdk.dns.core.IpSet;
import com.talvirio.plugin_framework.Middle.IMiddleTencentHttpdns;
import com.talvirio.plugin_framework.beab.MiddleIpSetBean;
import com.talvirio.plugin_framework.callback.IHttpdnsListener;

/**
 * 类描述：httpdns管理器 使用腾讯的sdk
 */
public class HttpDnsManager extends IMiddleTencentHttpdns {

    @Override
    public void init(Application application, String secretId, String secretKey, String dnsId, String encryptKey, boolean encryptDnsIp, int timeOutMillis) {
        Log.d("Gsdk", "初始化httpdns");
        MSDKDnsResolver.getInstance().init(application, secretId, secretKey, dnsId, encryptKey, encryptDnsIp, timeOutMillis);
    }

    @Override
    public String getAddrByName(String domain) {
        Log.d("Gsdk", "获取httpdns-ip");
        return  MSDKDnsResolver.getInstance().getAddrByName(domain);
    }

    @Override
    public void getAddrByNameAsync(String domain) {
        // The tag is the request time in decimal milliseconds, which the observer below parses
        // back with Long.parseLong.
        MSDKDnsResolver.getInstance().getAddrByNameAsync(domain, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public MiddleIpSetBean getAddrsByName(String domain) {
        IpSet ipSet = MSDKDnsResolver.getInstance().getAddrsByName(domain);
        if (ipSet != null) {
            // Copies the IPv4, IPv6 and combined address arrays; a null IpSet from the resolver
            // gives null, not an empty bean.
            return new MiddleIpSetBean(ipSet.v4Ips, ipSet.v6Ips, ipSet.ips);
        }
        return null;
    }

    @Override
    public void getAddrsByNameAsync(String domain) {
        MSDKDnsResolver.getInstance().getAddrsByNameAsync(domain, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void setHttpDnsResponseObserver(final IHttpdnsListener listener) {
        MSDKDnsResolver.getInstance().setHttpDnsResponseObserver(new HttpDnsResponseObserver() {
            @Override
            public void onHttpDnsResponse(String s, String s1, Object o) {
                // Expects the tag to be decimal milliseconds, as the async methods above produce;
                // a non-numeric tag makes parseLong throw before the listener is reached. Example:
                // tag "1000" received at 1250 gives an elapse of 250.
                long start_time = Long.parseLong(s);
                long end_time = System.currentTimeMillis();
                long time = end_time - start_time;
                String content = new StringBuilder()
                        .append("[[getAddrByNameAsync]]:ASYNC:::")
                        .append(o)
                        .append(", domain:")
                        .append(s1)
                        .append(", tag:")
                        .append(s)
                        .append(", elapse:")
                        .append(time)
                        .toString();
                // With a null listener the observer is still installed, and responses are simply
                // dropped.
                if (listener != null) {
                    listener.onHttpDnsResponse(s, s1, o);
                }
            }
        });
    }
}
