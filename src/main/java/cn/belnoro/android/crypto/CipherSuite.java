/*
 * Contract for a pair of named algorithms, one symmetric and one asymmetric.
 */
package cn.belnoro.android.crypto;

public interface CipherSuite {
     String getAsymmetricAlgorithm();

     String getSymmetricAlgorithm();
}
