/*
 * Loads an implementation class by name through reflection and creates it with its no-argument
 * constructor, so subclasses can wrap optional modules that may not be present in the build. Load
 * and construction failures are printed, not thrown, and isSuccessful is the guard that subclasses
 * check before each use.
 */
package com.talvirio.common.logic;

import android.text.TextUtils;

public class BaseIMiddleHelper {
    private Object newInstance;

    public BaseIMiddleHelper(final String className) {
        newInstance = null;
        // A null or empty name leaves the instance null, so isSuccessful returns false.
        if(TextUtils.isEmpty(className))
            return;
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if(clazz != null) {
            try {
                newInstance = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                newInstance = null;
                e.printStackTrace();
            }
        }
    }

    protected Object getNewInstance() {
        return newInstance;
    }

    public boolean isSuccessful() {
        return newInstance != null;
    }
}
