/*
 * Keeps logged-in users across launches in two stores read by key: string preferences through Ut,
 * and DiskCache objects as a fallback that this code reads and removes but never writes. The
 * current auto-login user is held under "tokenAutLogin", and the remembered accounts are held as
 * one JSON LocalCacheBean under "local_cache". saveUser and removeUser each load the whole bean
 * through getLocalCache, edit its list and write the whole bean back to the preference. The
 * deprecated methods work on an older layout of comma-separated account and phone lists plus
 * per-account token_ and xyid_ keys, consulting AppCacheUtils when a preference is empty.
 */
package com.talvirio.center.sdk.utils;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.LocalCacheBean;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.utils.diskcache.DiskCache;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountCacheUtil {

    /**
     * Fixed at true; it switches on the AppCacheUtils fallback in the deprecated readers whenever
     * the preference value is empty.
     */
    private static final boolean OPEN_SAVE_SP = true;


    /**
     * 获取已登录
     */
    public static UserBean getCacheUser() {
        // If the preference yields no user, or parsing throws, the DiskCache object under
        // "automatic_login" is tried next; null is returned only when neither store holds
        // anything.
        String cacheUserJson = Ut.getStringParam(DataCenter.getInstance().getApplication(), "tokenAutLogin", "");
        try {
            UserBean userBean = GsonUtil.parseJsonWithGson(cacheUserJson, UserBean.class);
            if (userBean != null) {
                return userBean;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Object automatic_login = DiskCache.get(DataCenter.getInstance().getApplication()).getObject("automatic_login");
        if (automatic_login != null) {
            return (UserBean) automatic_login;
        }
        return null;
    }

    /**
     * 移除已登录
     */
    public static void removeCacheUser() {
        // Clears both keys that getCacheUser reads, so it returns null afterward.
        Ut.remove(DataCenter.getInstance().getApplication(), "tokenAutLogin");
        DiskCache.get(DataCenter.getInstance().getApplication()).remove("automatic_login");
    }

    /**
     * 保存当前登录的用户
     */
    public static void saveLoginUser(UserBean user) {
        try {
            // Only the preference is written; because getCacheUser reads the preference first,
            // this copy wins over any older DiskCache entry.
            String userJsonStr = GsonUtil.toJsonStringWithGson(user);
            Logger.d("saveLoginUser:" + userJsonStr);
            Ut.setStringParam(DataCenter.getInstance().getApplication(), "tokenAutLogin", userJsonStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 获取所有以前登录账号列表
     *
     * @return 账号列表
     */
    @Deprecated
    public static List<String> getAccountList() {
        String accountList = "";
        List<String> rtnAccountList = new ArrayList<>();
        try {
            accountList = Ut.getStringParam(DataCenter.getInstance().getApplication(), "xhhd_account_list", "");
            // The preference is read first and AppCacheUtils only when it is empty. The stored
            // value is comma-separated: "a,b" gives [a, b], while an empty value gives an empty
            // list instead of [""].
            if (OPEN_SAVE_SP && StringUtil.isStringEmpty(accountList)) {
                AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
                if (appCacheUtils != null) {
                    accountList = appCacheUtils.getString("xhhd_account_list");
                }
            }
            if (!StringUtil.isStringEmpty(accountList)) {
                rtnAccountList.addAll(Arrays.asList(accountList.split(",")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rtnAccountList;
    }

    @Deprecated
    public static List<String> getPhoneList() {
        String phoneList;
        List<String> rtnPhoneList = new ArrayList<>();
        try {
            phoneList = Ut.getStringParam(DataCenter.getInstance().getApplication(), "xhhd_phone_list", "");
            if (OPEN_SAVE_SP && StringUtil.isStringEmpty(phoneList)) {
                AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
                if (appCacheUtils != null) {
                    phoneList = appCacheUtils.getString("xhhd_phone_list");
                }
            }
            if (!StringUtil.isStringEmpty(phoneList)) {
                rtnPhoneList.addAll(Arrays.asList(phoneList.split(",")));
            }
        } catch (Exception ex) {
            Logger.e("getPhoneList Exception: " + ex.toString());
        }
        return rtnPhoneList;
    }

    /**
     * Not read anywhere in this class.
     */
    private static boolean CLOSE = true;

    /**
     * 获取本地缓存所有账号信息
     */
    public static LocalCacheBean getLocalCache() {
        // Same two-store lookup as getCacheUser: the preference JSON first, then the DiskCache
        // object, then null.
        String cacheCacheJson = Ut.getStringParam(DataCenter.getInstance().getApplication(), "local_cache", "");
        try {
            LocalCacheBean localCacheBean = GsonUtil.parseJsonWithGson(cacheCacheJson, LocalCacheBean.class);
            if (localCacheBean != null) {
                return localCacheBean;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Object automatic_login = DiskCache.get(DataCenter.getInstance().getApplication()).getObject("local_cache");
        if (automatic_login != null) {
            return (LocalCacheBean) automatic_login;
        }
        return null;
    }

    /**
     * 保存用户信息到本地缓存
     */
    public static void saveUser(EnumType.Cache enumType, UserBean user) {
        //先获取本地全部缓存
        //如果本地已有xyid 的数据 先删除他 ,然后add到最前
        //如果本地没有 则直接新增
        LocalCacheBean localCache = getLocalCache();
        // A missing bean or list is created here so the first save starts a fresh list.
        if (localCache == null) {
            localCache = new LocalCacheBean();
        }
        if (localCache.list == null) {
            localCache.list = new ArrayList<>();
        }
        boolean hasLocalUser = false;
        // Users match by xyid through TextUtils.equals, so two null xyids count as the same user.
        // The old entry is dropped and the new object inserted at index 0, keeping the list
        // most-recent-first; the break means only the first match is replaced.
        for (int i = 0; i < localCache.list.size(); i++) {
            UserBean temp = (localCache.list.get(i));
            if (TextUtils.equals(user.getXyid(), temp.getXyid())) {      //有相同的就刷新
                Logger.d("刷新本地已有的缓存");
                localCache.list.remove(i);
                // cacheType is 1 when the cache kind's value is "phone" and 2 for any other value;
                // the same rule is repeated for new users below.
                if (TextUtils.equals("phone", enumType.getValue())) {
                    user.setCacheType(1);
                } else {
                    user.setCacheType(2);
                }
                localCache.list.add(0, user);
                hasLocalUser = true;
                break;
            }
        }

        if (!hasLocalUser) {
            Logger.d("新增本地缓存");
            if (TextUtils.equals("phone", enumType.getValue())) {
                user.setCacheType(1);
            } else {
                user.setCacheType(2);
            }
            localCache.list.add(0, user);
        }
        try {
            String cacheCacheJson = GsonUtil.toJsonStringWithGson(localCache);
            Logger.d("saveUser:" + cacheCacheJson);
            // Only the preference is rewritten; since getLocalCache reads the preference first,
            // this version is what later reads see.
            Ut.setStringParam(DataCenter.getInstance().getApplication(), "local_cache", cacheCacheJson);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * 根据xyid删除用户
     */
    public static void removeUser(UserBean userBean) {
        LocalCacheBean localCache = getLocalCache();
        if (localCache == null) {
            return;
        }
        if (localCache.list == null || localCache.list.isEmpty()) {
            return;
        }
        // Returning right after remove ends the for-each loop, so the iterator never advances over
        // the changed list. Only the first matching xyid is removed and written back; if nothing
        // matches, no write happens.
        for (UserBean temp : localCache.list) {
            if (TextUtils.equals(userBean.getXyid(), temp.getXyid())) {
                localCache.list.remove(temp);
                try {
                    String cacheCacheJson = GsonUtil.toJsonStringWithGson(localCache);
                    Ut.setStringParam(DataCenter.getInstance().getApplication(), "local_cache", cacheCacheJson);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
    }


    /**
     * 通过账号，获取缓存的TOKEN
     */
    @Deprecated
    public static String getTokenByAccount(String account) {
        try {
            // The key is "token_" plus the account, so account "abc" reads "token_abc"; the empty
            // string is returned only when an exception is caught.
            String tokenStr = Ut.getStringParam(DataCenter.getInstance().getApplication(), String.format("token_%1$s", account), "");
            if (OPEN_SAVE_SP && StringUtil.isStringEmpty(tokenStr)) {
                AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
                if (appCacheUtils != null) {
                    tokenStr = appCacheUtils.getString(String.format("token_%1$s", account));
                }
            }
            return tokenStr;
        } catch (Exception ex) {
            Logger.e("getTokenByAccount Exception: " + ex.toString());
        }
        return "";
    }

    /**
     * 通过账号，获取缓存的用户ID
     */
    @Deprecated
    public static String getXyidByAccount(String account) {
        try {
            // Same lookup as getTokenByAccount but under "xyid_" plus the account, with the same
            // AppCacheUtils fallback when the preference is empty.
            String xyidStr = Ut.getStringParam(DataCenter.getInstance().getApplication(), String.format("xyid_%1$s", account), "");
            if (OPEN_SAVE_SP && StringUtil.isStringEmpty(xyidStr)) {
                AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
                if (appCacheUtils != null) {
                    xyidStr = appCacheUtils.getString(String.format("xyid_%1$s", account));
                }
            }
            return xyidStr;
        } catch (Exception ex) {
            Logger.e("getXyidByAccount Exception: " + ex.toString());
        }
        return "";
    }

    /**
     * 移除所有账号列表
     */
    @Deprecated
    public static void removeAllAccountMobile() {
        // Both list keys are removed from the preferences and from AppCacheUtils, so the list
        // readers above return empty lists afterward.
        Ut.remove(DataCenter.getInstance().getApplication(), "xhhd_account_list");
        Ut.remove(DataCenter.getInstance().getApplication(), "xhhd_phone_list");
        AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
        if (appCacheUtils != null) {
            appCacheUtils.remove("xhhd_account_list");
            appCacheUtils.remove("xhhd_phone_list");
        }
    }

    /**
     * 清空所有TOKEN
     */
    @Deprecated
    public static void removeAllToken() {
        try {
            // Both lists are read in full before any key is cleared. Empty entries from the split,
            // such as the middle of "a,,b", are skipped so that no bare "token_" or "xyid_" key is
            // touched.
            List<String> accountList = getAccountList();
            List<String> phoneList = getPhoneList();
            for (String account : accountList) {
                if (!StringUtil.isStringEmpty(account)) {
                    removeUserTokenAndXyid(account);
                }
            }

            for (String phone : phoneList) {
                if (!StringUtil.isStringEmpty(phone)) {
                    removeUserTokenAndXyid(phone);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据账号删除TOKEN
     */
    @Deprecated
    public static void removeUserTokenAndXyid(String account) {
        try {
            // Each of the two per-account keys is cleared from the preferences and from
            // AppCacheUtils, matching where getTokenByAccount and getXyidByAccount look.
            Ut.clearNode(DataCenter.getInstance().getApplication(), String.format("token_%1$s", account));
            Ut.clearNode(DataCenter.getInstance().getApplication(), String.format("xyid_%1$s", account));
            AppCacheUtils appCacheUtils = AppCacheUtils.get(DataCenter.getInstance().getApplication());
            if (appCacheUtils != null) {
                appCacheUtils.remove(String.format("token_%1$s", account));
                appCacheUtils.remove(String.format("xyid_%1$s", account));
            }
        } catch (Exception ex) {
            Logger.e("removeUserTokenAndXyid Exception: " + ex.toString());
        }
    }

    /**
     * 解析获取子字符串
     */
    @Deprecated
    private static String getSubStrByIndex(String srcStr, int index) {
        // Returns the text after the first "=", minus index characters at the end; a negative
        // index counts as 0. Example: "k=abcdef" with index 2 gives substring(2, 6), which is
        // "abcd".
        int startIndex = srcStr.indexOf("=");
        int endOffset = index < 0 ? 0 : index;
        return srcStr.substring(startIndex + 1, srcStr.length() - endOffset);
    }

}
