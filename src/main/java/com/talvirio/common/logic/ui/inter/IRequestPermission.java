package com.talvirio.common.logic.ui.inter;

/**
 * Permission prompt callbacks; onShow reports whether the prompt is displayed.
 */
public interface IRequestPermission {

    /**
     * 申请
     */
    void onComfirm();

    /**
     * 取消
     */
    void onCancel();

    /**
     * 是否展示
     * @param isShow
     */
    void onShow(boolean isShow);
}
