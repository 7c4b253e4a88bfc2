package com.talvirio.common.logic.ui.activity;

/**
 * Base of the SDK's own plain activities (web pages, welcome strip). It is BaseFloorActivity under
 * the name the screens use: full screen with no title bar, views looked up by resource name,
 * slide-out on finish and notch adaptation of the root named by getRootLayoutViewId().
 */
public abstract class BasePluginActivity extends BaseFloorActivity {
}
