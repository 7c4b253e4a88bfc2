package com.talvirio.common.utils.sp;

/**
 * @category SharePreferences 基本配置信息
 * 
 */
public class SharePrefConfig
{

    /** SharedPreferences 文件的名字 */
    static final String SP_FILE_NAME = "Tomato_game_data";

    /** SharedPreferences 文件存储数据的版本号，整数 */
    static final int SP_VERSION = 1;

    /** 特定版本的 SharedPreferences节点名称 */
    static final String VERS_ID = "id";

    /** SharedPreferences 节点默认值 */
    static final String DEF_VAR = "--";

    /** 默认版本 */
    static final int DEF_VER = 0;
}
