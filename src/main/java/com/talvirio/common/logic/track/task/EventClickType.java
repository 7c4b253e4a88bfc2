/*
 * As interface fields these are implicitly public static final constants, giving event-name
 * strings for identity-verification clicks.
 */
package com.talvirio.common.logic.track.task;

public interface EventClickType {

    /**
     * 按钮点击
     */
    String SDK_SHIMINGRENZHENG_AGREE_CLICK = "sdk_idverified_submit";

    /**
     * 按钮点击
     */
    String SDK_SHIMINGRENZHENG_INPUTID_CLICK = "sdk_idverified_inputid";

    /**
     * 按钮点击
     */
    String SDK_SHIMINGRENZHENG_INPUTNAME_CLICK = "sdk_idverified_inputname";

}
