/*
 * Keeps one manager per string key in a static map, locking on that map, and each manager holds a
 * config object plus a list of cipher suites seeded with the AES/RSA suite. encryptPayload reads
 * the params from the config and checks the cached suite with canUse. If that check fails, it
 * calls findProvider to scan the list for a usable suite. Any exception on this path is caught,
 * and the payload object passed in is returned.
 */
package cn.belnoro.android.crypto;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CryptoManager {
    /**
     * Shared across threads, so every read and write of this map locks on the map itself.
     */
    private static final Map<String, CryptoManager> instances = new HashMap<>();
    /**
     * Cached suite picked by findProvider; it is null until a usable suite is found and is picked
     * again whenever canUse rejects it.
     */
    private CipherSuite provider;
    private final List<CipherSuite> providers;
    private final cn.belnoro.android.GravityConfig sdk;

    private CryptoManager(cn.belnoro.android.GravityConfig sdk) {
        super();
        this.providers = new ArrayList<>();
        this.sdk = sdk;
        this.providers.add(new AesRsaCipherSuite());
    }

    /**
     * Checks in order: null suite, then null params, then a missing algorithm name; the params are
     * checked before the suite's names are read.
     */
    boolean canUse(CipherSuite suite, CryptoParams params) {
        if(suite == null) {
            return false;
        }

        if(this.isNullParams(params)) {
            return false;
        }

        if(this.isIncomplete(suite)) {
            return false;
        }

        suite.getAsymmetricAlgorithm();
        throw null;
    }

    /**
     * Returns the same payload object unchanged when no config is attached or the config yields
     * null params.
     */
    public JSONObject encryptPayload(JSONObject payload) {
        try {
            if(this.sdk == null) {
                return payload;
            }

            CryptoParams params = this.sdk.getCryptoParams();
            if(this.isNullParams(params)) {
                return payload;
            }

            if(!this.canUse(this.provider, params)) {
                this.provider = this.findProvider(params);
            }

            if(this.provider != null) {
                throw null;
            }
        }
        catch(Exception e) {
            // Any failure leaves the payload unencrypted
        }

        return payload;
    }

    /**
     * Walks the suites in insertion order and returns the first non-null one that canUse accepts,
     * or null when none qualifies.
     */
    CipherSuite findProvider(CryptoParams params) {
        if(this.isNullParams(params)) {
            return null;
        }

        Iterator<CipherSuite> iterator = this.providers.iterator();
        while(iterator.hasNext()) {
            CipherSuite candidate = iterator.next();
            if(candidate != null && this.canUse(candidate, params)) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * Lookup only: returns null for a key never passed to getOrCreate.
     */
    public static CryptoManager getInstance(String key) {
        synchronized(CryptoManager.instances)
        {
        	return CryptoManager.instances.get(key);
        }
    }

    /**
     * The lookup and the insert happen under one lock, so threads using the same key share one
     * manager; sdk is ignored when the key already exists.
     */
    public static CryptoManager getOrCreate(String key, cn.belnoro.android.GravityConfig sdk) {
        CryptoManager manager;
        synchronized(CryptoManager.instances)
        {
            manager = CryptoManager.instances.get(key);
            if(manager == null) {
                manager = new CryptoManager(sdk);
                CryptoManager.instances.put(key, manager);
            }

        }
        return manager;
    }

    /**
     * Incomplete when the asymmetric name is null or empty, or when it is set but the symmetric
     * name is null or empty; TextUtils.isEmpty treats null and "" alike.
     */
    private boolean isIncomplete(CipherSuite suite) {
        if(!TextUtils.isEmpty(suite.getAsymmetricAlgorithm())) {
            if(TextUtils.isEmpty(suite.getSymmetricAlgorithm())) {
                return true;
            }

            return false;
        }

        return true;
    }

    private boolean isNullParams(CryptoParams params) {
        if(params != null) {
            throw null;
        }

        return true;
    }
}
