/*
 * Static helpers for checking paths, locating external storage, and copying an asset into a file.
 * Each reports problems through its return value (false, null or "") instead of throwing. The two
 * storage getters differ: getExStoragePath returns null unless storage is mounted, while
 * getStorageDirectory returns the path whatever the mount state.
 */
package com.talvirio.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 判断文件或文件夹是否存在
     */
    public static boolean isFileExist(String path) {
        // A null or empty path is answered false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 外部存储是否已挂载
     */
    public static boolean isExistSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取外部SD卡路径; null when external storage is not mounted.
     */
    public static String getExStoragePath() {
        if (!isExistSdCard()) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * External storage root. Needs no Context and never throws: XHHDLogger calls it while its
     * class loads. "" when it cannot be read.
     */
    public static String getStorageDirectory() {
        try {
            File dir = Environment.getExternalStorageDirectory();
            return dir == null ? "" : dir.getPath();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 复制assets中的文件到dest; true when the copy was written.
     */
    public static boolean cpAsst(Context context, String assetName, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                // If mkdirs fails, the FileOutputStream below throws and the method returns false.
                parent.mkdirs();
            }
            // An existing dest is truncated and overwritten.
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            XHHDLogger.getInstance().e("cpAsst " + assetName + " fail: " + e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // out is also closed after a failed copy, which releases the file handle.
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
