/*
 * Wrapper around a DNS-resolution plugin object created from a class name by the base helper. Each
 * method delegates only when isSuccessful() is true and otherwise returns a default or does
 * nothing. The two sync lookups fall back to different values: an empty string for a single
 * address and null for the address set.
 */
package com.talvirio.common.logic.httpdns;

import android.app.Application;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleTencentHttpdns;
import com.talvirio.plugin_framework.beab.MiddleIpSetBean;
import com.talvirio.plugin_framework.callback.IHttpdnsListener;

public class HttpdnsHelper extends BaseIMiddleHelper{


    private IMiddleTencentHttpdns iMiddleHttpdns;

    public HttpdnsHelper() {
        super("com.talvirio.tencenthttpdns.HttpDnsManager");

        if (isSuccessful()){
            iMiddleHttpdns = (IMiddleTencentHttpdns) this.getNewInstance();
        }
    }

    /**
     * The account and key strings are forwarded as is, so this class keeps no copy of the
     * credentials.
     */
    public  void init(Application application, String accountId, String secretKey, String aesSecretKey,
                           String bakServerIp, boolean debug,int expiredIpEnable) {

        if (isSuccessful()){
            iMiddleHttpdns.init( application,  accountId,  secretKey,  aesSecretKey,
                     bakServerIp,  debug, expiredIpEnable);
        }
    }


        /**
         * 获取dns中的ip
         */
    public String getAddrByName(final String host){
        if (isSuccessful()){
        return iMiddleHttpdns.getAddrByName(host);
        }
        // An empty string means the plugin is unavailable, so callers should check for it before
        // building a URL from the result.
        return "";
    }

    public  MiddleIpSetBean getAddrsByName(final String host){
        if (isSuccessful()){
            return iMiddleHttpdns.getAddrsByName(host);
        }
        // Unlike getAddrByName, this returns null when the plugin is unavailable, so callers must
        // null-check.
        return null;

    }

    public  void setHttpDnsResponseObserver(IHttpdnsListener listener){
        if (isSuccessful()){
            iMiddleHttpdns.setHttpDnsResponseObserver(listener);
        }

    }

    /**
     * Returns nothing, so the caller gets no address back from this call itself.
     */
    public  void getAddrByNameAsync(final String host){
        if (isSuccessful()){
            iMiddleHttpdns.getAddrByNameAsync(host);
        }

    }

    public  void getAddrsByNameAsync(final String host){
        if (isSuccessful()){
            iMiddleHttpdns.getAddrsByNameAsync(host);
        }

    }

}
