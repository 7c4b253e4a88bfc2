package com.talvirio.common.utils.phone;

import android.content.Context;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 签名校验: compares the SHA-1 fingerprint of the app's signing certificate with the expected
 * one ("AA:BB:...", 20 colon-separated hex bytes; case ignored).
 */
public class SignCheckUt {

    /**
     * true when one of the app's signatures has the given SHA-1 fingerprint; false when none
     * does or the signatures cannot be read.
     */
    public static boolean checkEqual(Context context, String sha1) {
        Signature[] signatures = AppUtil.getSignature(context);
        if (signatures == null || sha1 == null) {
            return false;
        }
        for (Signature signature : signatures) {
            if (sha1.equalsIgnoreCase(fingerprint(signature))) {
                return true;
            }
        }
        return false;
    }

    private static String fingerprint(Signature signature) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
