package com.talvirio.common.utils.net;

/** The model class of proxy info. */
public class ProxyInfo {

    /** The default mobile APN proxy port. */
    public static final int MOBILE_DATA_PROXY_PORT = 80;

    /** The APN name. */
    public String apnName = null;

    /** The proxy address of the proxy server. */
    public String proxyIp = null;

    /** The port of the proxy server. */
    public int proxyPort = MOBILE_DATA_PROXY_PORT;

    /**
     * Leaves apnName and proxyIp null and the port at MOBILE_DATA_PROXY_PORT (80).
     */
    public ProxyInfo() {
    }

    public ProxyInfo(String apnName, String proxyip, int port) {
        this.apnName = apnName;
        this.proxyIp = proxyip;
        this.proxyPort = port;
    }

}
