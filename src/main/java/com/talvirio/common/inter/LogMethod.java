/*
 * Lists six data-collection SDK names as enum constants.
 */
package com.talvirio.common.inter;

/**
 * Description：数据采集的SDK名称
 */

public enum LogMethod {
    TOUTIAO, GDTACTION, MONITOR, AIQILIN, UCGISM, TAPTAP
}
