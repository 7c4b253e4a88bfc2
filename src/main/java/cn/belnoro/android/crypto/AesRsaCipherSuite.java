/*
 * Fixed cipher suite that names AES as its symmetric algorithm and RSA as its asymmetric one.
 */
package cn.belnoro.android.crypto;

public class AesRsaCipherSuite implements CipherSuite {
    @Override
    public String getSymmetricAlgorithm() {
        return "AES";
    }

    @Override
    public String getAsymmetricAlgorithm() {
        return "RSA";
    }
}
