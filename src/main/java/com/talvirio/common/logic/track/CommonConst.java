/*
 * Shared JSON key names for tracking payloads: top-level event, device id, time and properties
 * keys, element fields for clicked views, device and app fields, and an error message key. All
 * values are plain strings compared by callers, so renaming one changes the wire format.
 */
package com.talvirio.common.logic.track;

public class CommonConst {
    /**
     * A fallback value for missing data, not a key name.
     */
    public static final String UNKNOWN = "unknown";

    public static final String DEVICE_ID = "deviceId";
    public static final String REG_SOURCE = "reg_source";
    public static final String TIME = "time";
    public static final String EVENT = "event";
    /**
     * Matches the "properties" literal that AutoTrackDataApi.track writes, so both must stay
     * equal.
     */
    public static final String PROPERTIES = "properties";

    // 元素
    public static final String ELEMENT_TYPE = "elementType";
    public static final String ELEMENT_CONTENT = "elementContent";
    public static final String ELEMENT_ID = "elementId";

/*sdk_配置*/

    //通用
    public static final String OS              = "os";
    public static final String MANUFACTURER    = "manufacturer";
    public static final String MODEL           = "model";
    public static final String OS_VERSION      = "osVersion";
    public static final String APP_NAME        = "appName";
    public static final String APP_VERSION     = "appVersion";
    public static final String SCREEN_WIDTH    = "screenWidth";
    public static final String SCREEN_HEIGHT   = "screenHeight";
    public static final String LIB = "lib";
    public static final String LIB_VERSION = "libVersion";
    public static final String ACTIVITY_NAME       = "activityName";

    //错误内容
    public static final String  ERROR_MSG      = "error_msg";
}
