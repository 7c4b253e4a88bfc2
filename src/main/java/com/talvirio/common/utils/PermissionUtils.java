package com.talvirio.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限处理工具.
 * <p>
 * 6.0以前默认返回true，可直接执行【permissionGranted】方法.
 * 6.0以后默认返回false，需要请求权限，在【onActivityResult】方法中执行【requestPermissionsResult】方法，
 * 另外，需要在【onRequestPermissionsResult】方法中执行.
 * </p>
 */
public class PermissionUtils {

	/** 基础权限申请响应码. */
	public static final int BASE_REQUEST_CODE = 1001;
	/**
	 * The storage constants are inlined at compile time, so the lint warning about a newer API
	 * field is suppressed.
	 */
	private static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	@SuppressLint("InlinedApi")
	private static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
	/**
	 * The core required permissions.
	 */
	private static final String[] BASE_REQUEST_PERMISSIONS = {READ_EXTERNAL_STORAGE, PERMISSION_WRITE_EXTERNAL_STORAGE};

	/**
	 * 检查指定权限（除核心需要的权限外可用此判断一些非必要的权限）.
	 *
	 * @param context
	 *            the context
	 * @param perssion
	 *            the perssion
	 * @return true, if successful
	 */
	public static boolean checkPermission(Context context, String perssion) {
		// Below API 23 (M), permissions are granted at install time, so true is returned without
		// checking.
		boolean havPerssion = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context, perssion) != PackageManager.PERMISSION_GRANTED) {
				havPerssion = false;
			}
		}
		return havPerssion;
	}
	/**
	 * Request base permissions result.
	 *
	 * @param activity
	 *            the activity
	 * @param requestCode
	 *            the request code
	 * @param permissionGrant
	 *            the permission grant
	 */
	public static void requestBasePermissionsResult(Activity activity, int requestCode,
			PermissionGrant permissionGrant) {
		// With a null activity nothing happens and the callback is not invoked.
		if (activity == null) {
			return;
		}
		// Only BASE_REQUEST_CODE is handled and other codes are ignored, so any result can be
		// passed here.
		if (requestCode == BASE_REQUEST_CODE) {
			// 判断是否应用被允许
			if (lacksPermissions(activity, BASE_REQUEST_PERMISSIONS)) {
				// 应用被拒绝后直接手动打开设置页面
				String message = "存储的权限是必须的，否则我们无法为您提供相应的服务";
				// The dialog's OK opens the app details settings using the same request code.
				// Returning from settings lands in onActivityResult, where this method can run
				// again.
				openSettingActivity(activity, requestCode, message);
			} else {
				// The callback is optional here.
				if (permissionGrant != null) {
					permissionGrant.onPermissionGranted();
				}
			}
		}
	}

	/**
	 * Request permissions result.
	 *
	 * @param activity
	 *            the activity
	 * @param requestCode
	 *            the request code
	 * @param requestPermissions
	 *            the request permissions
	 * @param permissionGrant
	 *            the permission grant
	 */
	public static void requestPermissionsResult(Activity activity, int requestCode, String[] requestPermissions,
			PermissionGrant permissionGrant) {
		if (activity == null) {
			return;
		}
		// 判断是否应用被允许
		if (lacksPermissions(activity, requestPermissions)) {
			// 应用被拒绝后直接手动打开设置页面
			String message = "抱歉，需要同意一些必要的权限";
			// The settings screen is started with this request code, so its result comes back
			// under the same code.
			openSettingActivity(activity, requestCode, message);
		} else {
			permissionGrant.onPermissionGranted();
		}
	}

	/**
	 * 判断是否缺少权限.
	 *
	 * @param context
	 *            the context
	 * @param permissions
	 *            the permissions
	 * @return true, if successful
	 */
	public static boolean lacksPermissions(Context context, String... permissions) {
		// Returns true as soon as one permission is missing. An empty list gives false.
		for (String permission : permissions) {
			if (lacksPermission(context, permission))
				return true;
		}
		return false;
	}

	public static boolean lacksPermission(Context context, String permission) {
		// Only PERMISSION_DENIED counts as lacking.
		return ActivityCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED;
	}

	/**
	 * Request permissions.
	 *
	 * @param activity
	 *            the activity
	 * @param requestPermissions
	 *            the request permissions
	 * @param requestCode
	 *            the request code
	 */
	public static void requestPermissions(Activity activity, String[] requestPermissions, int requestCode) {
		// A request is made only on API 23+ and only when something is missing. Otherwise no
		// system dialog appears and onRequestPermissionsResult is never called, so callers must
		// handle the already-granted path themselves.
		if (Build.VERSION.SDK_INT >= 23) {
			if (lacksPermissions(activity, requestPermissions)) {
				ActivityCompat.requestPermissions(activity, requestPermissions, requestCode);
			}
		}
	}

	/**
	 * 默认申请基础权限申请.
	 *
	 * @param activity
	 */
	public static void requestBasePerssion(Activity activity) {
		// BASE_REQUEST_CODE is what requestBasePermissionsResult recognizes when the result
		// arrives.
		requestPermissions(activity, BASE_REQUEST_PERMISSIONS, BASE_REQUEST_CODE);
	}

	/**
	 * Cancel has no listener. It only dismisses the dialog, and no callback runs.
	 */
	private static void showMessageOkCancel(Activity activity, String message, DialogInterface.OnClickListener okListener) {
		String okText = "确认";
		String cancel = "取消";
		new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(okText, okListener)
				.setNegativeButton(cancel, null).create().show();
	}

	private static void openSettingActivity(final Activity activity, final int requestCode, String message) {
		showMessageOkCancel(activity, message, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// A "package" scheme URI with this app's package name points the details screen at
				// this app.
				Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
				intent.setData(uri);
				activity.startActivityForResult(intent, requestCode);
			}
		});
	}

	/**
	 * 权限授予后的回调.
	 */
	public interface PermissionGrant {
		/**
		 * Invoked only when none of the requested permissions is missing.
		 */
		void onPermissionGranted();
	}
}
