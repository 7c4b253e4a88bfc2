package com.talvirio.center.sdk.http.response;

/**
 * The code/msg part shared by the typed replies; subclasses add their data.
 */
public class BaseResponse {

    protected String code;
    protected String msg;
}
