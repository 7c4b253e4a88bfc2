/*
 * Wraps one SharedPreferences file per file name, cached in a static map so callers asking for the
 * same name share one instance. String nodes go through putNodeToPre and getString, which keep a
 * single version number under the "id" key for the whole file and hide values when the file
 * version does not match the reader's. Objects go through putBean and getBean as Java-serialized
 * bytes, encoded into a string with the project's Base64. The object paths neither write nor check
 * the version.
 */
package com.talvirio.common.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 存取工具类
 * 
 * 
 */
public class SharePrefTool {
    private SharedPreferences mShPreferences; // 私有化数据源

    private SharePrefTool(Context context, String fileName) {
        // Only the SharedPreferences handle is kept, not the context. The file is opened in
        // private mode from whichever context the first getInstance call for that name supplied.
        mShPreferences = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
    }

    /**
     * Keyed by file name and never cleared, so each instance lives as long as the process.
     */
    private static final Map<String, SharePrefTool> sInstances = new HashMap<String, SharePrefTool>();

    /**
     * 获取单列实例
     * 
     * @param context
     * @param fileName
     *            ：创建节点与文件关联
     * @return
     */
    public static SharePrefTool getInstance(Context context, String fileName) {
        // One instance per fileName serves the whole process, and later calls with the same name
        // get that same instance.
        synchronized (SharePrefTool.class) {
            SharePrefTool tool = sInstances.get(fileName);
            if (tool == null) {
                tool = new SharePrefTool(context, fileName);
                sInstances.put(fileName, tool);
            }
            return tool;
        }
    }

    /**
     * 保存实体对象到文件 ,仅做了基本的集合最外层的验证，此处需需要注意Obj 必须与 Serializble相匹配 其内部子类跟此集合，对象必须实现序列化，否则会被转化为null
     * 
     * @param key
     *            ：实体对象对应节点的键值
     * @param obj
     *            ： 实体对象
     */
    public void putBean(String key, Object obj) {
        if (obj instanceof Serializable) {// 判断是否实现序列化接口
            try {
                // 使用字节流二进制数据打包
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // If any object reachable from obj is not serializable, writeObject throws an
                // IOException subclass. The catch prints it and nothing is written, so any earlier
                // value under key stays.
                oos.writeObject(obj);
                // 使用Base64 方式二次编码，变为字符串
                String string64 = Base64.encode(baos.toByteArray());
                // 获取编辑器
                SharedPreferences.Editor editor = mShPreferences.edit();
                // 保存到文件
                editor.putString(key, string64).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-Serializable obj is only logged, and the key keeps its previous value.
            XHHDLogger.getInstance().d(
                    "the obj must implement Serializble");
        }

    }

    /**
     * 从文件中获取实体对象
     * 
     * @param key
     *            ：文件中保存实体对象对应的键值
     * @return
     */
    public Object getBean(String key) {
        Object obj = null;
        try {
            String base64 = mShPreferences.getString(key, "");
            // A missing key and an empty stored string both give null. Bad Base64, or bytes that
            // no longer deserialize, are caught below and also give null.
            if (base64.equals("")) {
                return null;
            }
            // Base64 解码后，用对象流反序列化出实体对象
            byte[] base64Bytes = Base64.decode(base64);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 保存字符串的键值对，核心方法
     * 
     * @param nodeName
     *            :节点键值
     * @param nodeValue
     *            ：保存的值
     * @param version
     *            : 节点数据的版本
     */
    public void putNodeToPre(String nodeName, String nodeValue, String version) {
        if ((StringUtil.isStringEmpty(nodeName)) || (nodeValue == null)) {
            return;
        }
        SharedPreferences.Editor ed = mShPreferences.edit();
        // Version and value go into one editor and are committed together, so the new value is
        // never stored without the new version; commit writes synchronously.
        ed.putString(SharePrefConfig.VERS_ID, version);
        ed.putString(nodeName, nodeValue);
        ed.commit();
    }

    /**
     * 清除键值
     * 
     * @param key
     *            ：清除的键值
     */
    public void remove(String key) {
        if (!StringUtil.isStringEmpty(key)) {
            SharedPreferences.Editor ed = mShPreferences.edit();
            // Removes only this key and leaves "id" as it is, whereas clearing to "--" goes
            // through putNodeToPre and rewrites the version.
            ed.remove(key);
            ed.commit();
        }
    }

    /**
     * 换取指定键值的内容，如果与版本号不符，返回Null 请注意，键值内容为--， 将被认为不存在 则返回Null
     * 
     * @param nodeName
     *            为指定键值
     * @param version
     *            为指定的版本
     * @return 默认null
     */
    public String getString(String nodeName, int version) {
        String rlt = null;
        int v = SharePrefConfig.DEF_VER;
        if (!StringUtil.isStringEmpty(nodeName)) {
            try {
                // The version applies to the whole file. If nothing was ever written, "id"
                // defaults to "0", so a reader asking for version 1 gets null for every node. A
                // non-numeric "id" also yields null through the catch.
                v = Integer.parseInt(mShPreferences.getString(
                        SharePrefConfig.VERS_ID, "0"));
                if (v == version) {
                    rlt = mShPreferences.getString(nodeName,
                            SharePrefConfig.DEF_VAR);
                    rlt = (SharePrefConfig.DEF_VAR.equals(rlt)) ? null : rlt;
                }
            } catch (NumberFormatException e) {
                rlt = null;
            } catch (ClassCastException ex) {
                rlt = null;
            }
        }
        return rlt;
    }

}
