/*
 * Abstract share plugin that a channel class extends. It has one share method per content kind,
 * for a single file or a list, and each takes a target platform string. Only shareLink has a body.
 */
package com.talvirio.gamesdk.inter;

import com.talvirio.gamesdk.bean.ShareParams;

import java.io.File;
import java.util.List;

/**
 * 分享接口，渠道分享插件继承它，由 XShare 加载。
 */
public abstract class IShare extends IPlugin {

	/**
	 * 按分享参数分享
	 */
	public abstract void share(ShareParams shareParams);

	/**
	 * 分享文本
	 *
	 * @param text     文本
	 * @param platform 分享平台
	 */
	public abstract void shareText(String text, String platform);

	/**
	 * 分享链接，默认按文本分享该链接；支持链接卡片的渠道覆写
	 *
	 * @param url      链接
	 * @param platform 分享平台
	 */
	public void shareLink(String url, String platform) {
		// By default the URL is sent as plain text through the subclass's shareText, so a channel
		// that does not override this still shares links.
		shareText(url, platform);
	}

	public abstract void sharePicture(File file, String platform);

	public abstract void sharePictureList(List<File> files, String platform);

	public abstract void shareVideo(File file, String platform);

	public abstract void shareVideoList(List<File> files, String platform);

	public abstract void shareAudio(File file, String platform);

	public abstract void shareAudioList(List<File> files, String platform);
}
