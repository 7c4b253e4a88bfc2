package com.talvirio.gamesdk.plugin.loader;

import dalvik.system.DexClassLoader;

/**
 * 插件 apk 的类加载器。白名单包（插件与宿主共用的接口，如 com.talvirio.plugin_framework）
 * 一律从宿主加载，保证两边是同一个类；其余类先找系统类，再找插件 apk，最后回到宿主。
 */
@Deprecated
public class ApkClassLoader extends DexClassLoader {

    private final ClassLoader hostClassLoader;
    private final String[] whiteList;

    /**
     * @param dexPath            插件 apk 路径
     * @param optimizedDirectory dex 优化输出目录
     * @param librarySearchPath  so 目录，可为 null
     * @param parent             宿主的类加载器
     * @param whiteList          从宿主加载的包名前缀
     */
    public ApkClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent, String[] whiteList) {
        // The system loader is the delegation parent, so the apk's own classes win over same-named
        // host classes; the host loader is consulted separately below.
        super(dexPath, optimizedDirectory, librarySearchPath, parent.getParent());
        this.hostClassLoader = parent;
        this.whiteList = whiteList == null ? new String[0] : whiteList;
    }

    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        if (isWhiteListed(className)) {
            return hostClassLoader.loadClass(className);
        }
        Class<?> clazz = findLoadedClass(className);
        if (clazz != null) {
            return clazz;
        }
        try {
            return super.loadClass(className, resolve);
        } catch (ClassNotFoundException e) {
            return hostClassLoader.loadClass(className);
        }
    }

    private boolean isWhiteListed(String className) {
        for (String pkg : whiteList) {
            if (className.startsWith(pkg + ".")) {
                return true;
            }
        }
        return false;
    }
}
