/*
 * Stand-in for the APK channel reader the SDK carries under this name (a relocated copy of an
 * outside library that reads a channel map written into the APK Signing Block). Only the member
 * SdkTools calls. Written from the APK Signing Block layout Android documents (before the ZIP
 * central directory: size, ID-value pairs, size, magic "APK Sig Block 42"): it answers the first
 * ID-value pair whose value is a JSON object, as a map of strings; null when the APK has no such
 * block or pair (as under Robolectric, which runs no APK).
 */
package com.talvirio.common.utils.readerchannel;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class WalleChannelReader {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String MAGIC = "APK Sig Block 42";

    public static Map<String, String> getChannelInfoMap(Context context) {
        try {
            String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
            if (apk == null || !new File(apk).isFile()) {
                return null;
            }
            RandomAccessFile file = new RandomAccessFile(apk, "r");
            try {
                return read(file);
            } finally {
                file.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> read(RandomAccessFile file) throws Exception {
        long length = file.length();
        // End of central directory: 22 bytes plus a comment of at most 65535 bytes.
        long eocd = -1;
        for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xFFFF); pos--) {
            file.seek(pos);
            if (Integer.reverseBytes(file.readInt()) == EOCD_SIGNATURE) {
                eocd = pos;
                break;
            }
        }
        if (eocd < 0) {
            return null;
        }
        long cdOffset = le(file, eocd + 16, 4);
        if (cdOffset < 32) {
            return null;
        }
        byte[] footer = new byte[24];
        file.seek(cdOffset - 24);
        file.readFully(footer);
        if (!MAGIC.equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
            return null;
        }
        long blockSize = ByteBuffer.wrap(footer, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
        long blockStart = cdOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0) {
            return null;
        }
        long pos = blockStart + 8;
        long end = cdOffset - 24;
        while (pos + 12 <= end) {
            long pairLength = le(file, pos, 8);
            if (pairLength < 4 || pos + 8 + pairLength > end) {
                return null;
            }
            byte[] value = new byte[(int) (pairLength - 4)];
            file.seek(pos + 12);
            file.readFully(value);
            Map<String, String> map = asMap(value);
            if (map != null) {
                return map;
            }
            pos += 8 + pairLength;
        }
        return null;
    }

    private static Map<String, String> asMap(byte[] value) {
        if (value.length == 0 || value[0] != '{') {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    private static long le(RandomAccessFile file, long pos, int size) throws Exception {
        byte[] b = new byte[size];
        file.seek(pos);
        file.readFully(b);
        long v = 0;
        for (int i = size - 1; i >= 0; i--) {
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }
}
