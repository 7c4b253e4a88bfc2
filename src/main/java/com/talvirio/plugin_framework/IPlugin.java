package com.talvirio.plugin_framework;

/**
 * 插件 apk 中可由宿主加载的组件的标记接口（见 IPluginAllocationCenter）。
 */
public interface IPlugin {
}
