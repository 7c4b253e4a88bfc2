/*
 * Stand-in for Tencent HTTPDNS's async answer callback
 * (com.tencent.msdk.dns.HttpDnsResponseObserver); the HTTPDNS SDK is not served by any registry
 * here. result is the String or IpSet the sync call would return.
 */
package com.tencent.msdk.dns;

public interface HttpDnsResponseObserver {
    void onHttpDnsResponse(String tag, String domain, Object result);
}
