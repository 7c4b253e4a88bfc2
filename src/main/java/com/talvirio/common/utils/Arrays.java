/*
 * Scans the array for any element equal to obj; a null or empty array yields false without
 * scanning.
 */
package com.talvirio.common.utils;

public class Arrays {

    public static boolean contain(Object[] arrays, Object obj) {
        if (arrays == null || arrays.length == 0) {
            return false;
        }
        for (Object temp : arrays) {
            if (temp.equals(obj)) {
                return true;
            }
        }
        return false;
    }

}
