/*
 * Stand-in for Tencent YSDK's platform enum (com.tencent.ysdk.framework.common.ePlatform); the
 * YSDK jar is not served by any registry here. Only the values the YSDK channel passes.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
