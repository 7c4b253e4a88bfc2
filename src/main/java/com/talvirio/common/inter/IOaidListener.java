package com.talvirio.common.inter;

/**
 * OAID回调
 *
 */

public interface IOaidListener {
    /**
     * 获取到OAID之后回调
     *
     * @param value OAID
     */
    void onOAIDCallback(String value);
}
