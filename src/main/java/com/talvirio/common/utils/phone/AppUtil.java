package com.talvirio.common.utils.phone;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The utility class for apk manager. */
public class AppUtil {

	/**
	 * Fallback for several getters. With a null context, getAppName and getAppVersionName return
	 * null instead.
	 */
	private static final String UNKNOW = "uk"; 

	/** 判断桌面是否处于前台 */
	public static boolean isHome(Context context) {
		if (context != null) {
			List<String> homes = getHomes(context);
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			if (null != mActivityManager) {
				List<ActivityManager.RunningTaskInfo> rti = null;
				rti = mActivityManager.getRunningTasks(1);
				// Only the first task is checked. This gives false for a null context, when no
				// home app resolves, or when no task is reported.
				if (homes != null && homes.size() > 0 && null != rti && rti.size() > 0) {
					return homes.contains(rti.get(0).topActivity.getPackageName());
				}
			}

		}
		return false;
	}

	private static List<String> getHomes(Context context) {
		List<String> packages = new ArrayList<String>();
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY keeps only launchers that also declare CATEGORY_DEFAULT.
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo ri : resolveInfo) {
			packages.add(ri.activityInfo.packageName);
			System.out.println(ri.activityInfo.packageName);
		}
		return packages;
	}

	/** Get resource identifier by name. Generally used for drawable. */
	public static int getResourceId(Context context, String name, String type) {
		// -1 means a null context, an empty argument or an unknown package. getIdentifier itself
		// returns 0 for a missing resource, so callers must treat both as failure.
		return null == context ? -1 : getResourceId(context, name, type, context.getPackageName());
	}

	/** Get resource identifier by name. Generally used for drawable. */
	public static int getResourceId(Context context, String name, String type, String pkgName) {
		int rlt = -1;

		if (null != context && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(pkgName)) {
			try {
				PackageManager pkgMgr = getPackageManager(context);
				if (null != pkgMgr) {
					Resources res = pkgMgr.getResourcesForApplication(pkgName);
					if (null != res) {
						rlt = res.getIdentifier(name, type, pkgName);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return rlt;
	}

	/** Get apk's signature. */
	public static Signature[] getSignature(Context context) {
		return null == context ? null : getSignature(context, context.getPackageName());
	}

	/** Get apk's signature. */
	public static Signature[] getSignature(Context context, String pkgName) {
		Signature[] rlt = null;
		PackageInfo packInfo = getPackageInfo(context, pkgName, PackageManager.GET_SIGNATURES);
		if (packInfo != null) {
			rlt = packInfo.signatures;
		}

		return rlt;
	}

	/** Get current apk's package name. When failed, return "uk"'. */
	public static String getPkgName(Context context) {
		String rlt = null;
		if (null != context) {
			rlt = context.getPackageName();
		}
		// An empty package name also maps to "uk".
		return !TextUtils.isEmpty(rlt) ? rlt : UNKNOW; 
	}

	/**
	 * Get current apk's application name. When failed, not return null but
	 * "uk".
	 */
	public static String getAppName(Context context) {
		// A null context yields null; "uk" only covers missing ApplicationInfo.
		if (null == context)
			return null;

		String appName = UNKNOW;
		PackageManager pkgMgr = getPackageManager(context);
		ApplicationInfo appInfo = getApplicationInfo(context, context.getPackageName(),
				PackageManager.GET_UNINSTALLED_PACKAGES);

		if (null != pkgMgr && null != appInfo) {
			appName = appInfo.loadLabel(pkgMgr).toString();
		}

		return appName;
	}

	/**
	 * Get current apk's version name. When failed, not return null but "uk".
	 */
	public static String getAppVersionName(Context context) {
		if (null == context)
			return null;

		String rlt = UNKNOW; 
		PackageInfo pkgInfo = getPackageInfo(context, context.getPackageName(),
				PackageManager.GET_UNINSTALLED_PACKAGES);
		if (null != pkgInfo) {
			// Copied as is, so a package that declares no versionName gives null, not "uk".
			rlt = pkgInfo.versionName;
		}

		return rlt;
	}

	/** Get current apk's versionCode. if failed, return -1. */
	public static int getAppVersionCode(Context context) {
		if (null == context)
			return -1;

		int rlt = -1;
		PackageInfo pkgInfo = getPackageInfo(context, context.getPackageName(),
				PackageManager.GET_UNINSTALLED_PACKAGES);
		if (null != pkgInfo) {
			rlt = pkgInfo.versionCode;
		}

		return rlt;
	}

	/** Get specified apk's versionCode, return verCode. if failed, return -1. */
	public static int getVersionCode(Context context, String packName) {
		PackageInfo pkgInfo = getPackageInfo(context, packName, PackageManager.GET_UNINSTALLED_PACKAGES);

		// A null context, an empty name or an unknown package all give -1.
		return null == pkgInfo ? -1 : pkgInfo.versionCode;
	}

	/** Get specified apk's version name, return verName. if failed, return "". */
	public static String getVersionName(Context context, String packName) {
		PackageInfo pkgInfo = getPackageInfo(context, packName, PackageManager.GET_UNINSTALLED_PACKAGES);
		return null == pkgInfo ? "" : pkgInfo.versionName;
	}

	/** Get specified apk's install directory */
	public static String getApkInstallDir(Context context, String pkgName) {
		ApplicationInfo appInfo = getApplicationInfo(context, pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);

		// An unknown package gives "uk" rather than null, so check checkApkExist first if the
		// difference matters.
		return null == appInfo ? UNKNOW : appInfo.sourceDir;
	}

	/** Return whether the specified apk exist. */
	public static boolean checkApkExist(Context context, String packName) {
		return null != getApplicationInfo(context, packName, PackageManager.GET_UNINSTALLED_PACKAGES);
	}

	/**
	 * Get current apk's manifest meta-data. If failed, return defValue; with no
	 * context, return "uk".
	 */
	public static String getMetaData(Context context, String key, String defValue) {
		if (null == context)
			return UNKNOW; 
		return getMetaData(context, context.getPackageName(), key, defValue);
	}

	/**
	 * Get specified apk's manifest meta-data. If failed, return defValue.
	 */
	public static String getMetaData(Context context, String pkgName, String key, String defValue) {
		ApplicationInfo appInfo = getApplicationInfo(context, pkgName, PackageManager.GET_META_DATA);
		Bundle metaData = null == appInfo ? null : appInfo.metaData;

		// The value is converted with String.valueOf. An int 5 becomes "5", and a key absent from
		// a non-null bundle gives the string "null", not defValue.
		return (null == metaData || TextUtils.isEmpty(key)) ? defValue : String.valueOf(metaData.get(key));
	}

	/** Check the specified-named permission has been declared by current APK */
	public static boolean hasPermission(Context context, String permission) {
		// The context must not be null; it is dereferenced before any check.
		return hasPermission(context, context.getPackageName(), permission);
	}

	/** Check the specified-named permission has been declared by specified APK */
	public static boolean hasPermission(Context context, String pkg, String permission) {
		boolean rlt = false;
		PackageInfo pkgInfo = getPackageInfo(context, pkg, PackageManager.GET_PERMISSIONS);
		// The permission is matched exactly and case-sensitively against requestedPermissions.
		// That list records what the manifest requests, not what is granted, and an empty
		// permission gives false.
		if (pkgInfo != null && !TextUtils.isEmpty(permission)) {
			final String[] permNames = pkgInfo.requestedPermissions;
			if (permNames != null && permNames.length > 0) {
				for (String permName : permNames) {
					if (permission.equals(permName))
						return true;
				}
			}
		}
		return rlt;
	}

	/** Try to start activity for specified package. */
	public static boolean startApplication(Context context, String pkgName) {
		boolean rlt = false;
		// Returns false when the package is missing or has no launch intent.
		if (checkApkExist(context, pkgName)) {
			PackageManager pkgMgr = context.getPackageManager();
			if (pkgMgr != null) {
				Intent appIntent = pkgMgr.getLaunchIntentForPackage(pkgName);
				if (appIntent != null) {
					context.startActivity(appIntent);
					rlt = true;
				}
			}
		}
		return rlt;
	}

	/** Try to stop specified package, unless it is the current one. */
	public static boolean stopApplication(Context context, String pkgName) {
		boolean rlt = false;
		// The package name is compared with the caller's own ignoring case. true only means the
		// kill request was issued, not that a process ended.
		if (checkApkExist(context, pkgName) && !context.getPackageName().equalsIgnoreCase(pkgName)) {
			ActivityManager actMgr = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
			if (actMgr != null) {
				actMgr.killBackgroundProcesses(pkgName);
				rlt = true;
			}
		}

		return rlt;
	}

	/** Get ApplicationInfo for the specified APK */
	private static ApplicationInfo getApplicationInfo(Context context, String pkgName, int flag) {
		PackageInfo pkgInfo = getPackageInfo(context, pkgName, flag);

		return null == pkgInfo ? null : pkgInfo.applicationInfo;
	}

	/** Get PackageInfo for the specified APK */
	private static PackageInfo getPackageInfo(Context context, String pkgName, int flag) {
		PackageInfo pkgInfo = null;
		// A null context or empty name gives null, and an unknown package is logged and also gives
		// null. Every lookup in this class relies on this.
		if (null != context && !TextUtils.isEmpty(pkgName)) {
			try {
				PackageManager pkgMgr = getPackageManager(context);
				if (null != pkgMgr) {
					pkgInfo = pkgMgr.getPackageInfo(pkgName, flag);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return pkgInfo;
	}

	/**
	 * Get PackageManager, or null when there is no context.
	 */
	private static PackageManager getPackageManager(Context context) {
		return null == context ? null : context.getPackageManager();
	}

	/**
	 * Get the versionCode of the unintstalled app's PackageName.
	 * 
	 * @param context
	 * @param apkchannal
	 *            the apk's path where after you download the apk
	 * @return the app's versionCode, -1 when failt
	 */
	public static int getUnInstallApkVerCode(Context context, String apkchannal) {
		int verCode = -1;

		// The context must not be null; getPackageManager then returns null and the next line
		// throws.
		PackageManager pm = getPackageManager(context);
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkchannal, PackageManager.GET_ACTIVITIES);
		verCode = null == pkgInfo ? -1 : pkgInfo.versionCode;

		return verCode;
	}

	/**
	 * get android system running task info. The max size is 100.
	 * 
	 * @param context
	 * @return if failed, return null as default.
	 */
	public static List<ActivityManager.RunningTaskInfo> getRuningTaskInfo(Context context) {
		if (null == context)
			return null;

		List<ActivityManager.RunningTaskInfo> rlt = null;

		ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (null != aManager) {
			// Capped at 100 entries. Since Android 5.0 the list is restricted to the caller's own
			// tasks, plus possibly home.
			rlt = aManager.getRunningTasks(100);
		}

		return rlt;
	}

	/**
	 * Return whether the top activity of the top running task is the
	 * specified activity.
	 * 
	 * @param context
	 *            current application's context
	 * @param clsName
	 *            the tested activity name that is the top activity of the given
	 *            activity
	 * @return true when the top activity is the tested activity
	 */
	public static boolean isAppRunningTopActivity(Context context, String clsName) {
		boolean rlt = false;
		if (null != context && !TextUtils.isEmpty(clsName)) {
			List<ActivityManager.RunningTaskInfo> runningTasks = getRuningTaskInfo(context);
			if (null != runningTasks && !runningTasks.isEmpty()) {
				// Compares the full class name of the first task's top activity with clsName.
				String topActName = runningTasks.get(0).topActivity.getClassName();
				rlt = !TextUtils.isEmpty(topActName) && topActName.equals(clsName);
			}
		}

		return rlt;
	}
}
