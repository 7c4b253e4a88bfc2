/*
 * Checks user input strings against regular expressions for usernames, passwords, accounts, mobile
 * numbers, numeric codes, emails and Chinese names, and also tests whether text contains digits,
 * letters or cased characters. Most of the checks return false for null or empty input through
 * StringUtil.isStringEmpty, and several trim the input before matching. Some patterns are
 * precompiled static fields and others are compiled on each call. Each method returns a boolean
 * and touches no shared mutable state.
 */
package com.talvirio.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ValidateUtils {
	/**
	 * Allows ASCII letters, digits, comma, underscore, '@' and '.'.
	 */
	private static final Pattern PATTERN_USERNAME = Pattern.compile("[A-Za-z0-9,_@\\.]+");
	private static final Pattern PATTERN_PASSWORD = Pattern.compile("[A-Za-z0-9~!@#$%^*?]+");
	private static final Pattern PATTERN_PASSWORD_NEW = Pattern.compile("[A-Za-z0-9]+");//[A-Za-z0-9]
	/**
	 * "*" would also match an empty string, so isNumeric rejects empty input before matching.
	 */
	private static final Pattern PATTERN_NUMERIC = Pattern.compile("[0-9]*");
	/**
	 * The pattern is a single character class and matches() must cover the whole input, so only a
	 * one-character string can match. A two-character Chinese string returns false.
	 */
	private static final Pattern PATTERN_CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

	public static boolean isChinese(String txt) {
		Matcher m = PATTERN_CHINESE.matcher(txt);
		if (m.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * 使用正则表达式判断字符串是否数字.
	 *
	 * @param str
	 *            字符串
	 * @return 是否数字
	 */
	public static boolean isNumeric(String str) {
		if (StringUtil.isStringEmpty(str)) {
			return false;
		}
		// Accepts only ASCII digits: "007" passes, while "-1" and "1.5" fail.
		Matcher isNum = PATTERN_NUMERIC.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
	
	public static boolean checkUserName(String username) {
		if (StringUtil.isStringEmpty(username)) {
			return false;
		}

		// Length is counted after trimming, so " abcdef " counts as 6 characters and passes.
		String s = username.trim();
		if (s.length() < 6 || s.length() > 16) {
			return false;
		}

		Matcher matcher1 = PATTERN_USERNAME.matcher(s);
		return matcher1.matches();
	}

	/**
	 * 密码(6-30位,仅限[A-Za-z0-9~!@#$%^*?]) return true符合正则表达式.
	 * @param password String 密码
	 * @return boolean ture:密码校验通过 false:校验未通过
	 */
	public static boolean checkPassword(String password) {
		if (StringUtil.isStringEmpty(password)) {
			return false;
		}

		// A space is not in the allowed set, so trimming is what lets padded input pass.
		String s = password.trim();
		if (s.length() < 6 || s.length() > 30) {
			return false;
		}

		Matcher matcher = PATTERN_PASSWORD.matcher(s);
		return matcher.matches();
	}

	/**
	 * 密码(6-16位,仅限[A-Za-z0-9]) return true符合正则表达式.
	 * @param password String 密码
	 * @return boolean ture:密码校验通过 false:校验未通过
	 */
	public static boolean checkPasswordNew(String password) {
		if (StringUtil.isStringEmpty(password)) {
			return false;
		}

		String s = password.trim();
		if (s.length() < 6 || s.length() > 16) {
			return false;
		}

		Matcher matcher = PATTERN_PASSWORD_NEW.matcher(s);
		return matcher.matches();
	}

	/**
	 * 账号(仅限[A-Za-z0-9]) return true符合正则表达式.
	 * @param account String 账号
	 * @return boolean ture:账号校验通过 false:校验未通过
	 */
	public static boolean checkAccountNew(String account) {
		// Uses the same alphanumeric pattern as checkPasswordNew but with no length limit and no
		// empty check. An empty string fails because "+" requires at least one character.
		Matcher matcher = PATTERN_PASSWORD_NEW.matcher(account);
		return matcher.matches();
	}
	
    public static boolean checkMobile(String mobile) {   
    	if (StringUtil.isStringEmpty(mobile)) {
    		return false;
    	}   
    	try {  
            // The length check and the regex both require exactly eleven characters: a '1'
            // followed by ten digits, as in "12345678901".
            if(mobile.length() != 11) {   
                return false;  
            } else {  
                String check = "^[1][0-9]{10}$";  
                Pattern p = Pattern.compile(check);  
                Matcher m = p.matcher(mobile);  
                return m.matches();
            }  
        } catch(PatternSyntaxException e) {   
            return false;  
        }  
    }
	
	public static boolean checkCode(String code) {
		boolean flag = false;
		if (!StringUtil.isStringEmpty(code)) {
			String s = code.trim();
			try {
				// Requires exactly six ASCII digits after trimming: "012345" passes and "12345"
				// fails.
				String check = "^[0-9]{6}$";
				Pattern regex = Pattern.compile(check);
				Matcher matcher = regex.matcher(s);
				flag = matcher.matches();
			} catch (Exception e) {
			}
		}
		return flag;
	}
	
    public static boolean checkEmail(String email) {   
    	boolean flag = false;
    	if (!StringUtil.isStringEmpty(email)) {
    		String s = email.trim();
    		try {   
	            String check = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";  
	            Pattern regex = Pattern.compile(check);  
	            Matcher matcher = regex.matcher(s);  
	            flag = matcher.matches();
    		} catch(Exception e) {   
    		}
    	}
		return flag;  
    }

    /**
     * 检查中文姓名的正确性
     * @param name
     * @return
     */
	public static boolean checkChineseName(String name){
		boolean flag = false;
		if (!StringUtil.isStringEmpty(name)) {
			String s = name.trim();
			try {
				// Requires at least two characters, each from either of the two CJK ranges, with a
				// possessive quantifier.
				String check = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]{2,}+$";
				Pattern regex = Pattern.compile(check);
				Matcher matcher = regex.matcher(s);
				flag = matcher.matches();
			} catch (Exception e) {
			}
		}
		return flag;
	}
	
    /**
     * This method and the next three return true on the first matching character and false for an
     * empty string. The Character tests are Unicode-aware, so non-ASCII letters and digits count.
     */
    public static boolean isDigit(String username) { // 测试是否包含数字
    	for (int i = 0; i < username.length(); i++) {          	
    	     if (Character.isDigit(username.charAt(i))) {
    	    	 return true;
    	     }
    	}
    	return false;
    }
    
    public static boolean isLetter(String username) { // 测试是否包含字符
    	for (int i = 0; i < username.length(); i++) {          	
    	     if (Character.isLetter(username.charAt(i))) {
    	    	 return true;
    	     }
    	}
    	return false;
    }
    
    public static boolean isUpperCase(String username) { // 测试是否包含大写
    	for (int i = 0; i < username.length(); i++) {          	
    	     if (Character.isUpperCase(username.charAt(i))) {
    	    	 return true;
    	     }
    	}
    	return false;
    }
    
    public static boolean isLowerCase(String username) { // 测试是否包含小写
    	for (int i = 0; i < username.length(); i++) {          	
    	     if (Character.isLowerCase(username.charAt(i))) {
    	    	 return true;
    	     }
    	}
    	return false;
    }
}
