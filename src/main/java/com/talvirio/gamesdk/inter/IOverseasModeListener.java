package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.zoo.PayParams;

import java.io.File;
import java.util.List;

/**
 * 海外相关处理接口
 */
@Deprecated
public interface IOverseasModeListener {

    /**
     * 登录
     */
    void login();

    /**
     * 退出
     */
    void exit();

    /**
     * 登出
     */
    void doLogout();

    /**
     * 调用支付
     *
     * @param payParams
     */
    void purchase(PayParams payParams);

    /**
     * 上传游戏角色信息
     *
     * @param action
     * @param userExtraData
     */
    void uploadPlayInfo(String action, UserExtraData userExtraData);

    /**
     * 分享链接
     *
     * @param url
     * @param title
     */
    void shareLink(String url, String title);

    /**
     * 分享多个图片
     *
     * @param lis
     * @param title
     */
    void sharePictureList(List<File> lis, String title);

    /**
     * 分享多个视频
     *
     * @param lis
     * @param title
     */
    void shareVideoList(List<File> lis, String title);

    /**
     * 分享单个图片
     *
     * @param camera
     * @param title
     */
    void sharePicture(File camera, String title);

    /**
     * 分享单个视频
     *
     * @param video
     * @param title
     */
    void shareVideo(File video, String title);

    /**
     * twitter Share picture
     *
     * @param content
     * @param picture
     */
    void onShareImageTwitter(String content, File picture);

    /**
     * twitter Share text
     *
     * @param content
     * @param text
     */
    void onShareTextTwitter(String content, String text);

    /**
     * 分享单个音频
     *
     * @param audio
     * @param title
     */
    void shareAudio(File audio, String title);

    /**
     * 分享多个音频
     *
     * @param lis
     * @param title
     */
    void shareAudioList(List<File> lis, String title);

    /**
     * 分享文本
     *
     * @param text
     * @param title
     */
    void shareText(String text, String title);

    /**
     * 展示激励广告
     */
    void showRewardedAd();

    /**
     * 加载激励广告
     */
    void loadRewardedAd();

    /**
     * 推荐人流程
     */
    void onLeadCodeCreate();

    /**
     * 账号注销
     */
    void onCancellationAccount();

    /**
     * 获取 绑定状态
     */
    int getBindState();

    /**
     * 设置 AiHelp CID
     *
     * @param cid
     */
    void setCid(String cid);

    /**
     * 设置 AiHelp 其他信息
     * @param gameKey:         Game ID
     * @param serverId:        Server ID
     * @param roleId:          Player ID
     * @param roleName:        Player name
     */
    void setAiHelpData(String gameKey, String serverId, String roleId, String roleName);


    /**
     * 是否需要显示客服按钮
     */
    void setShowCustomerCenter(boolean isShow);

    /**
     * 显示客服中心
     */
    void onShowElva();
}
