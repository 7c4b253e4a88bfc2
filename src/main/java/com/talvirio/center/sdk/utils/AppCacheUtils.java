package com.talvirio.center.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The older file store of account lists, tokens and ids, now only read for migration: one UTF-8
 * text file per key in the "AppCache" folder of the app's files directory, named by the
 * URL-encoded key.
 */
public class AppCacheUtils {

    private static final String CACHE_DIR = "AppCache";

    private final File cacheDir;

    private AppCacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Null when the folder is missing and cannot be made.
     */
    public static AppCacheUtils get(Context context) {
        File dir = new File(context.getFilesDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new AppCacheUtils(dir);
    }

    private File keyFile(String key) {
        try {
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new File(cacheDir, key);
        }
    }

    /**
     * The text stored under key, or null when there is none.
     */
    public String getString(String key) {
        File file = keyFile(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.e("AppCacheUtils getString " + key + " : " + e.toString());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public boolean remove(String key) {
        return keyFile(key).delete();
    }
}
