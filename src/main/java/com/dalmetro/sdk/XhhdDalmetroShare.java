/*
 * Turns generic share parameters into a mini-program share request for the channel SDK. share()
 * maps ShareParams fields onto mini-program keys and drops the request when a required id or the
 * link is empty. Otherwise it passes a string map to XhhdDalmetroSdk. The text, audio, video and
 * picture share methods have empty bodies.
 */
package com.dalmetro.sdk;

import android.text.TextUtils;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.inter.IShare;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe: 闲语小程序分享
 */
public class XhhdDalmetroShare extends IShare {


    /**
     * @param method [method]方法名，如login, pay, logout等
     * @Describe: 判断当前渠道是否支持[method]对应的方法
     */
    @Override
    public boolean isSupportMethod(String method) {
        // Reports every method name as supported, including the share kinds whose bodies are
        // empty.
        return true;
    }


    /**
     * @Describe: 分享小程序
     */
    @Override
    public void share(ShareParams shareParams) {
        // Null params end the call silently, without writing a log line.
        if (shareParams == null) {
            return;
        }
        XHHDLogger.getInstance().d("分享小程序");

        //闲语参数
        String imageUrl = shareParams.getImgUrl();//分享图标
        // ShareParams fields carry other meanings here: comment holds the raw id, source name the
        // role id, source URL the server id, and title URL the page path.
        String title = shareParams.getTitle();//标题
        String jumpUrl = shareParams.getUrl();//点击这个卡片跳转的url地址
        String gameId = shareParams.getComment();//小程序原始 ID
        String des = shareParams.getContent();//描述
        String roleId = shareParams.getSourceName();//角色 ID
        String serverId = shareParams.getSourceUrl();//游戏服 ID
        String extra = shareParams.getTitleUrl();//小程序页面路径

        //小程序原始id
        if (TextUtils.isEmpty(gameId)) {
            // 小程序原始id不能为空
            XHHDLogger.getInstance().d("小程序原始id不能为空");
            return;
        }
        //游戏角色id
        if (TextUtils.isEmpty(roleId)) {
            // 游戏角色id不能为空
            XHHDLogger.getInstance().d("角色id不能为空");
            return;
        }
        //游戏区服id
        if (TextUtils.isEmpty(serverId)) {
            // 游戏区服id不能为空
            XHHDLogger.getInstance().d("区服id不能为空");
            return;
        }
        //游戏链接
        if (TextUtils.isEmpty(jumpUrl)) {
            // 游戏链接不能为空
            XHHDLogger.getInstance().d("url不能为空");
            return;
        }

        // This point is reached only when raw id, role id, server id and URL are all non-empty;
        // title and image may still be null.
        Map<String, String> params = new HashMap<>();
        // A null title or image becomes an empty string, so those keys never hold null; desc is
        // put as given and may be null.
        if (title == null) {
            title = "";
        }
        if (imageUrl == null) {
            imageUrl = "";
        }
        params.put("imgUrl", imageUrl);
        params.put("url", jumpUrl);
        params.put("rawId", gameId);
        params.put("title", title);
        params.put("desc", des);
        params.put("roleId", roleId);
        params.put("serverId", serverId);

        // pagesPath is added only when a page path was supplied, so an empty or null value leaves
        // the key absent rather than blank.
        if (!TextUtils.isEmpty(extra)) {
            params.put("pagesPath", extra);
        }

        // The SDK receives seven keys, or eight when pagesPath is set.
        XhhdDalmetroSdk.getInstance().shareMiniProgram(params);

    }

    /**
     * @Describe: 分享文本
     */
    @Override
    public void shareText(String text, String name) {
    }

    /**
     * @Describe: 分享音频
     */
    @Override
    public void shareAudio(File file, String name) {
    }

    /**
     * @Describe: 分享视频
     */
    @Override
    public void shareVideo(File file, String name) {
    }

    /**
     * @Describe: 分享图片
     */
    @Override
    public void sharePicture(File file, String name) {
    }

    /**
     * @Describe: 分享图片列表
     */
    @Override
    public void sharePictureList(List<File> files, String name) {
    }

    /**
     * @Describe: 分享音频列表
     */
    @Override
    public void shareAudioList(List<File> files, String name) {
    }

    /**
     * @Describe: 分享视频列表
     */
    @Override
    public void shareVideoList(List<File> files, String name) {
    }

}
