/*
 * Keeps the ConfigureBean passed to its constructor in a private field that has no accessor.
 */
package com.talvirio.center.sdk.utils;

import com.talvirio.plugin_framework.beab.ConfigureBean;

@Deprecated
public class ControlConfigur{
    private ConfigureBean bean;


    public ControlConfigur(ConfigureBean bean){
        this.bean = bean;
    }
}
