/*
 * Share requests are routed to a channel share plugin kept in one static field. The field is
 * shared by the singleton and by the static loadPluginInstance, so a direct load also decides what
 * later share calls use. Each share method gets the plugin through getSharePlugin and passes its
 * arguments on unchanged, or does nothing when none is available.
 */
package com.talvirio.gamesdk.plugin;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.inter.IShare;

import java.io.File;
import java.util.List;

/**
 * 分享入口，把分享转给渠道分享插件。插件在第一次分享时按配置 "app_share_class"
 * （其次 "XT_Channel_Share"）加载；没有插件时各方法只记日志。
 */
public class XShare {

    /**
     * Volatile so that the double-checked read in getInstance never sees a reference to a
     * half-built object.
     */
    private static volatile XShare instance;
    /**
     * Stays null until a lookup returns a plugin; after that it is kept and reused, so the lookup
     * runs no more.
     */
    private static IShare sharePlugin;

    private XShare() {
    }

    public static XShare getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (XShare.class) {
                if (instance == null) {
                    instance = new XShare();
                }
            }
        }
        return instance;
    }

    /**
     * Public and static, so a caller can load the plugin ahead of the first share. It overwrites
     * the field with whatever the lookups yield, null included.
     */
    public static IShare loadPluginInstance() {
        XHHDLogger.getInstance().e("-------loadPluginInstance--------");
        // The primary key is tried first, the fallback only when that yields null. The result must
        // be an IShare or the cast fails.
        Object obj = ChannelFactory.getInstance().loadChannelPlugin("app_share_class");
        if (obj == null) {
            obj = ChannelFactory.getInstance().loadChannelPlugin("XT_Channel_Share");
        }
        sharePlugin = (IShare) obj;
        return sharePlugin;
    }

    /**
     * Nothing loads the share plugin at start, so it is loaded here on first use. While no plugin
     * is configured this retries on every call and returns null.
     */
    private IShare getSharePlugin() {
        if (sharePlugin == null) {
            loadPluginInstance();
        }
        // Checked again because loadPluginInstance may still leave the field null.
        if (sharePlugin == null) {
            XHHDLogger.getInstance().d("-----------share plugin is null-----------");
        }
        return sharePlugin;
    }

    public void share(ShareParams shareParams) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            XHHDLogger.getInstance().d("-----------share()-----------");
            // Only this path logs before forwarding; the other share methods forward the same way
            // without a log line.
            plugin.share(shareParams);
        }
    }

    public void shareLink(String url, String platform) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            plugin.shareLink(url, platform);
        }
    }

    public void shareText(String text, String platform) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            plugin.shareText(text, platform);
        }
    }

    public void sharePicture(File file, String platform) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            plugin.sharePicture(file, platform);
        }
    }

    public void sharePictureList(List<File> files, String platform) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            plugin.sharePictureList(files, platform);
        }
    }

    public void shareVideo(File file, String platform) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            plugin.shareVideo(file, platform);
        }
    }

    public void shareVideoList(List<File> files, String platform) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            plugin.shareVideoList(files, platform);
        }
    }

    public void shareAudio(File file, String platform) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            plugin.shareAudio(file, platform);
        }
    }

    public void shareAudioList(List<File> files, String platform) {
        IShare plugin = getSharePlugin();
        if (plugin != null) {
            plugin.shareAudioList(files, platform);
        }
    }
}
