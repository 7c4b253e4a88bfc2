/*
 * Stand-in for the attribution SDK's postback request (cn.belnoro.android.b) as XhhdDalmetroSdk
 * builds it: the access key, the pay trace id, and (for a report) the action.
 */
package cn.belnoro.android;

public class b {
    final String accessKey;
    final String traceId;
    a_2 action;

    public b(String accessKey, String traceId) {
        this.accessKey = accessKey;
        this.traceId = traceId;
    }

    public b e(a_2 action) {
        this.action = action;
        return this;
    }
}
