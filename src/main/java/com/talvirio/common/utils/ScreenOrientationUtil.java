package com.talvirio.common.utils;

/**
 * The common UI's name for the account centre's ScreenOrientationUtil: isLandscape(Context) is
 * its static method (the screen's current orientation, not a resource).
 */
public class ScreenOrientationUtil extends com.talvirio.center.sdk.utils.ScreenOrientationUtil {
}
