/*
 * Stand-in for the attribution SDK's action kind (cn.belnoro.android.a_2) as XhhdDalmetroSdk uses
 * it: the action a postback report is for.
 */
package cn.belnoro.android;

public enum a_2 {
    PAY
}
