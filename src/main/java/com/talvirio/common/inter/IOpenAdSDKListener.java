package com.talvirio.common.inter;

import android.content.Context;

import com.talvirio.common.bean.AdsBean;

/**
 * description: 快游戏广告中间件接口
 */
public interface IOpenAdSDKListener {

    /**
     * 初始化方法
     *
     * @param ctx     : 上下文
     * @param appName : 名称
     * @param isDebug ：是否开启Debug
     */
    void initAds(Context ctx, String appName, boolean isDebug);

    /**
     * 权限处理
     */
    void onPermission(Context context);

    /**
     * 加载广告
     *
     * @param bean     数据bean
     * @param callback 广告回调
     */
    void createAds(AdsBean bean, IRewarAdsCallback callback);

    /**
     * 开始执行广告展示
     */
    void start(Context context);

    /**
     * sdk初始化是否成功
     *
     * @return true 表示sdk初始化成功
     */
    boolean isInitSuccessful();
}
