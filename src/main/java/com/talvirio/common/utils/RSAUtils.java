package com.talvirio.common.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the server's X.509 public key (Base64). Blocks are 117 bytes of
 * plain text and 128 bytes of cipher text for a 1024-bit key (sizes follow the key length).
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 公钥加密: Base64 (no line breaks) of the joined cipher blocks of the UTF-8 text. Any failure
     * is logged and gives "", which the callers treat as "not encrypted".
     *
     * @param publicKey Base64 X.509 public key
     * @param data      plain text
     */
    public String encrypt(String publicKey, String data) {
        try {
            RSAPublicKey key = getPublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = doBlocks(cipher, data.getBytes(StandardCharsets.UTF_8), key.getModulus().bitLength() / 8 - 11);
            return Base64.encode(out);
        } catch (Exception e) {
            XHHDLogger.getInstance().e("RSA encrypt fail: " + e);
            return "";
        }
    }

    /**
     * 公钥解密: undoes what the server encrypted with its private key. data is the Base64 of the
     * joined cipher blocks; the result is the UTF-8 text.
     *
     * @param data      Base64 cipher text
     * @param publicKey Base64 X.509 public key
     */
    public String decryptByPrivateKey(String data, String publicKey) throws Exception {
        RSAPublicKey key = getPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] out = doBlocks(cipher, Base64.decode(data), key.getModulus().bitLength() / 8);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static RSAPublicKey getPublicKey(String publicKey) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey));
        return (RSAPublicKey) KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(spec);
    }

    private static byte[] doBlocks(Cipher cipher, byte[] input, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
