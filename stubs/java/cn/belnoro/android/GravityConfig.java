/*
 * Stand-in for the attribution SDK's config (cn.belnoro.android.GravityConfig), the type the first
 * commit's crypto package (cn.belnoro.android.crypto.CryptoManager) takes. No payload encryption is
 * configured here, so getCryptoParams answers null and CryptoManager leaves payloads as they are.
 */
package cn.belnoro.android;

import cn.belnoro.android.crypto.CryptoParams;

public class GravityConfig {

    public CryptoParams getCryptoParams() {
        return null;
    }
}
