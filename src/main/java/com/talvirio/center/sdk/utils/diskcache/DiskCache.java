package com.talvirio.center.sdk.utils.diskcache;

import android.content.Context;

import com.talvirio.center.sdk.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The older on-disk store of login data, now only read for migration and fallback: one file per
 * key in the "DiskCache" folder of the app's cache directory, named by the URL-encoded key and
 * holding the Java-serialised object.
 */
public class DiskCache implements Cache {

    private static final String CACHE_DIR = "DiskCache";

    private final File cacheDir;

    private DiskCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Cache get(Context context) {
        return new DiskCache(new File(context.getCacheDir(), CACHE_DIR));
    }

    private File keyFile(String key) {
        try {
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new File(cacheDir, key);
        }
    }

    @Override
    public Object getObject(String key) {
        File file = keyFile(key);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            Logger.e("DiskCache getObject " + key + " : " + e.toString());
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

    @Override
    public boolean remove(String key) {
        return keyFile(key).delete();
    }
}
