package com.talvirio.plugin_framework.callback;

import org.json.JSONObject;

/**
 * 数数动态事件属性
 **/
public interface IThinkingSuperPropertieListener {
    /**
     * 设置动态事件属性
     */
    JSONObject getDynamicSuperProperties();
}
