/*
 * Static helper that turns text into lowercase hexadecimal, two characters per UTF-8 byte.
 */
package com.talvirio.gamesdk.plugin.tools;

import java.nio.charset.Charset;

/**
 * 文本工具
 */
public class DalmetroDuTools {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 把字符串的 UTF-8 字节转成小写十六进制文本，如 "ab" 得到 "6162"。null 得到 ""。
     */
    public static String encodeHex(String data) {
        if (data == null) {
            return "";
        }
        byte[] bytes = data.getBytes(Charset.forName("UTF-8"));
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends negative bytes and the mask keeps only the low four bits,
            // e.g. byte -28 (0xE4) >> 4 is -2, & 0x0F is 14, which gives 'e'.
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
