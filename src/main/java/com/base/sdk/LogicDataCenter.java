/*
 * Holds the InitConfig in a lazily created singleton. BaseLogicSdk.doParseChannelParams reads it,
 * so setInitConfig must run before that.
 */
package com.base.sdk;

import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.utils.CheckNotNull;
import com.talvirio.common.utils.XHHDLogger;

/**
 * 游戏对接SDK 业务数据统一存放类
 */
public class LogicDataCenter {
    private InitConfig initConfig;

    private static LogicDataCenter instance;

    private LogicDataCenter() {
        super();
    }

    public static LogicDataCenter getInstance() {
        if (instance == null) {
            synchronized (LogicDataCenter.class) {
                if (instance == null) {
                    instance = new LogicDataCenter();
                }
            }
        }
        return instance;

    }

    public InitConfig getInitConfig() {
        return initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
        // initConfig must be non-null, since toString runs before any check. Subcontracted configs
        // are also passed through CheckNotNull.dataNotNull.
        XHHDLogger.getInstance().d("InitConfig : " + initConfig.toString());

        /**
         * 分包时校验配置数据
         */
        if (initConfig.isIsubcontract()) {
            CheckNotNull.dataNotNull(initConfig);
        }

    }
}
