/*
 * Stand-in for the optional ads module (com.talvirio.openads.AdsManager, loaded by name by
 * OpenAdsHelper) and the rewarded-video ad SDK behind it. An ad service, not rebuilt: initAds
 * succeeds; createAds plays a rewarded video at once: show, complete, reward (verified, 1), close.
 * Test hooks: getShown.
 */
package com.talvirio.openads;

import android.content.Context;
import android.os.Bundle;

import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.inter.IOpenAdSDKListener;
import com.talvirio.common.inter.IRewarAdsCallback;
import com.talvirio.common.utils.XHHDLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdsManager implements IOpenAdSDKListener {
    private static final List<AdsBean> shown = Collections.synchronizedList(new ArrayList<AdsBean>());

    private boolean initSuccessful;

    @Override
    public void initAds(Context ctx, String appName, boolean isDebug) {
        initSuccessful = true;
    }

    @Override
    public void onPermission(Context context) {
    }

    @Override
    public void createAds(AdsBean bean, IRewarAdsCallback callback) {
        shown.add(bean);
        XHHDLogger.getInstance().d("rewarded ad: " + bean.codeIds + " for " + bean.xyid);
        callback.onAdShow();
        callback.onVideoComplete();
        callback.onRewardArrived(true, 1, new Bundle());
        callback.onAdClose();
    }

    @Override
    public void start(Context context) {
    }

    @Override
    public boolean isInitSuccessful() {
        return initSuccessful;
    }

    /** The request of every ad shown, in order. */
    public static List<AdsBean> getShown() {
        synchronized (shown) {
            return new ArrayList<AdsBean>(shown);
        }
    }
}
