package com.talvirio.plugin_framework.hookplugin;

import android.app.Activity;

/**
 * Activity 占坑
 */
public class StubActivity extends Activity {

}
