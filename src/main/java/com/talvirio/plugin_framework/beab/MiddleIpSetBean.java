/*
 * Holds three final String arrays; the constructor stores the given references as they are,
 * without copying.
 */
package com.talvirio.plugin_framework.beab;

public class MiddleIpSetBean {

    public final String[] v4Ips;
    public final String[] v6Ips;
    public final String[] ips;

    public MiddleIpSetBean(String[] v4Ips, String[] v6Ips, String[] ips) {
        this.v4Ips = v4Ips;
        this.v6Ips = v6Ips;
        this.ips = ips;
    }
}
