package com.talvirio.common.inter;

import android.os.Bundle;

/**
 * description: 激励广告回调
 */
public interface IRewarAdsCallback {
    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告点击
     */
    void onAdVideoBarClick();

    /**
     * 广告关闭
     */
    void onAdClose();

    /**
     * 奖励发放
     *
     * @param rewardVerify 是否验证成功
     * @param rewardAmount 激励数量
     * @param bundle       额外信息
     */
    void onRewardArrived(boolean rewardVerify, int rewardAmount, Bundle bundle);

    /**
     * 跳过视频
     */
    void onSkippedVideo();

    /**
     * 视频播放完成
     */
    void onVideoComplete();

    /**
     * 激励视频播放错误
     */
    void onVideoError();
}
