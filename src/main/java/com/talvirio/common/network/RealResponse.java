package com.talvirio.common.network;

/**
 * HttpCallback.onError builds its failure text from result, errorMsg, then exception, in that
 * order.
 */
public class RealResponse {

    /* 异常 */
    public Exception exception;

    /* 错误信息 */
    public String errorMsg;

    /* 状态码 */
    public int code;

    /* 结果 */
    public String result;

    /** the server returned the content length of this entity */
    public long contentLength;

    @Override
    public String toString() {
        return "RealResponse{" +
                "exception=" + exception +
                ", errorMsg='" + errorMsg + '\'' +
                ", code=" + code +
                ", result='" + result + '\'' +
                ", contentLength=" + contentLength +
                '}';
    }
}
