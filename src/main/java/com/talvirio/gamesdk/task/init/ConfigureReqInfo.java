/*
 * Init-configuration request body: passes false to the BaseReqInfo constructor, stores the game
 * version through StringUtil.getStringParameter, then calls sign().
 */
package com.talvirio.gamesdk.task.init;

import com.talvirio.common.utils.StringUtil;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;

public class ConfigureReqInfo extends BaseReqInfo {
    public final String game_version;

    public ConfigureReqInfo() {
        super(false);
        this.game_version = StringUtil.getStringParameter(DataCenterFuse.getInstance().getVersion());
        sign();
    }
}
