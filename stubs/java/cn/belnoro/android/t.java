/*
 * Stand-in for the attribution SDK's postback-report callback (cn.belnoro.android.t), as
 * XhhdDalmetroSdk implements it.
 */
package cn.belnoro.android;

public interface t {
    void onSuccess();

    void onFailed(String errorMsg);
}
