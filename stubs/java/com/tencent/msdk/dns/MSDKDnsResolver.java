/*
 * Stand-in for Tencent HTTPDNS's resolver (com.tencent.msdk.dns.MSDKDnsResolver); the HTTPDNS SDK
 * is not served by any registry here. Only the members HttpDnsManager calls. Lookups are answered
 * by the system resolver (InetAddress), not by an HTTPDNS server; init's account and server
 * are not used.
 */
package com.tencent.msdk.dns;

import android.content.Context;

import com.tencent.msdk.dns.core.IpSet;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver instance = new MSDKDnsResolver();

    private volatile HttpDnsResponseObserver observer;

    private MSDKDnsResolver() {
    }

    public static MSDKDnsResolver getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String dnsId, String dnsKey, String dnsIp, boolean debug, int timeoutMillis) {
        // the system resolver needs no account
    }

    /** The first address of the domain (IPv4 before IPv6), or "" when it does not resolve. */
    public String getAddrByName(String domain) {
        IpSet set = getAddrsByName(domain);
        return set.ips.length > 0 ? set.ips[0] : "";
    }

    /** All addresses of the domain; empty arrays when it does not resolve. */
    public IpSet getAddrsByName(String domain) {
        List<String> v4 = new ArrayList<String>();
        List<String> v6 = new ArrayList<String>();
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address instanceof Inet6Address) {
                    v6.add(address.getHostAddress());
                } else {
                    v4.add(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            // unresolvable: empty set
        }
        List<String> all = new ArrayList<String>(v4);
        all.addAll(v6);
        return new IpSet(v4.toArray(new String[0]), v6.toArray(new String[0]), all.toArray(new String[0]));
    }

    public void getAddrByNameAsync(final String domain, final String tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                answer(tag, domain, getAddrByName(domain));
            }
        }).start();
    }

    public void getAddrsByNameAsync(final String domain, final String tag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                answer(tag, domain, getAddrsByName(domain));
            }
        }).start();
    }

    public void setHttpDnsResponseObserver(HttpDnsResponseObserver observer) {
        this.observer = observer;
    }

    private void answer(String tag, String domain, Object result) {
        HttpDnsResponseObserver current = observer;
        if (current != null) {
            current.onHttpDnsResponse(tag, domain, result);
        }
    }
}
