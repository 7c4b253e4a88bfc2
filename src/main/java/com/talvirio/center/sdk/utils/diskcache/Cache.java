package com.talvirio.center.sdk.utils.diskcache;

/**
 * A key-value store of serialised objects.
 */
public interface Cache {

    /**
     * The object stored under key, or null when there is none or it cannot be read.
     */
    Object getObject(String key);

    /**
     * Drops the entry; true when one was removed.
     */
    boolean remove(String key);
}
