package com.talvirio.center.sdk.utils;

import android.content.Context;

/**
 * Resource lookups by name bound to one context, handed from the activity to its fragments.
 * An unknown name gives id 0.
 */
public class ResourceID {

    private final Context context;

    public ResourceID(Context context) {
        this.context = context;
    }

    public int layout(String name) {
        return ResourcePluginUtils.getLayoutId(context, name);
    }

    public int id(String name) {
        return ResourcePluginUtils.getId(context, name);
    }

    public int drawable(String name) {
        return ResourcePluginUtils.getDrawableId(context, name);
    }

    public int string(String name) {
        return ResourcePluginUtils.getStringId(context, name);
    }

    /**
     * The text of the string resource; an empty name gives "", an unknown one throws
     * Resources.NotFoundException.
     */
    public String stringValue(String name) {
        return ResourcePluginUtils.getValueStringByResId(context, name);
    }
}
