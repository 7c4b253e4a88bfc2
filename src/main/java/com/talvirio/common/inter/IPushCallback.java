package com.talvirio.common.inter;

import android.content.Context;

import com.talvirio.common.bean.PushCustomMessage;
import com.talvirio.common.bean.PushNoticeMessage;

/**
 * description ： 推送消息、标签和别名的回调
 *
 */
public interface IPushCallback {
    /**
     * 处理通知栏的消息点击事件
     *
     * @param context
     * @param bean    消息的内容
     */
    void onNoticeClickMessage(Context context, PushNoticeMessage bean);

    /**
     * 自定义消息
     *
     * @param context
     * @param bean    消息的内容
     */
    void onTransmissionMessage(Context context, PushCustomMessage bean);

    /**
     * 给用户发送通知消息
     *
     * @param context
     * @param bean    返回的消息内容
     */
    void onNoticeMessage(Context context, PushNoticeMessage bean);

    /**
     * 设置tag之后调用到这里
     *
     * @param context
     * @param tags     返回设置成功的标签
     * @param state    设置结果
     * @param sequence 序列号
     */
    void onTagsCallback(Context context, String[] tags, int state, int sequence);

    /**
     * 别名回调
     *
     * @param context
     * @param alias
     * @param state
     * @param sequence
     */
    void onAliasCallback(Context context, String alias, int state, int sequence);
}
