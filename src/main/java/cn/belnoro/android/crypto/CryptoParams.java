/*
 * Stateless type that CryptoManager passes from the config into its suite checks.
 */
package cn.belnoro.android.crypto;

public class CryptoParams {}
