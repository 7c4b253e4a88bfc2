/*
 * Deprecated check for whether a string is null or empty, delegating to TextUtils.isEmpty.
 */
package com.talvirio.gamesdk.utils;

import android.text.TextUtils;

/**
 * 字符串工具类（废）
 * 
 */
@Deprecated
public class StringUtil
{
	/**
	 * 判断字符串是否为空
	 */
	public static boolean isStringEmpty(String str)
	{
		return TextUtils.isEmpty(str);
	}
}
