package com.talvirio.center.sdk.utils;

/**
 * Argument checks for initialisation: a null value stops it with a NullPointerException.
 */
public class CheckNotNull {

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("parameter must not be null");
        }
    }

    public static void dataNotNull(Object data) {
        if (data == null) {
            throw new NullPointerException("init data must not be null");
        }
    }
}
