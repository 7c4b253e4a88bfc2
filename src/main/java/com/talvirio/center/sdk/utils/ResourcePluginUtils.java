package com.talvirio.center.sdk.utils;

import com.talvirio.common.utils.ResourceUtils;

/**
 * The account centre's name for ResourceUtils: getLayoutId, getId, getDrawableId, getStyleId and
 * getValueStringByResId are ResourceUtils' own static methods, looked up by name in the context's
 * package.
 */
public class ResourcePluginUtils extends ResourceUtils {
}
