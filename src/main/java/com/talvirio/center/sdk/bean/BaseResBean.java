package com.talvirio.center.sdk.bean;

import com.talvirio.center.sdk.common.Consts;

/**
 * The code/msg envelope of a server reply.
 */
public class BaseResBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Codes "1" and "2" are success, as in HttpUtils.
     */
    public boolean isSuc() {
        return Consts.REQ_SUC.equals(code) || Consts.REQ_SUC_2.equals(code);
    }
}
