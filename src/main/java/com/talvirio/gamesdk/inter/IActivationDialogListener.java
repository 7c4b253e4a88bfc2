/*
 * Declares one callback, changeClose, which takes no arguments and returns nothing.
 */
package com.talvirio.gamesdk.inter;

/**
 * 激活码弹窗切换账号前，关闭渠道登录界面
 */
public interface IActivationDialogListener {

	void changeClose();
}
