/*
 * Adds no fields of its own; it implements Serializable with a fixed version id.
 */
package com.talvirio.gamesdk.zoo;

import com.talvirio.gamesdk.bean.XHHDPayParams;

import java.io.Serializable;

/**
 * @Description 支付参数，字段见 XHHDPayParams
 */
public class PayParams extends XHHDPayParams implements Serializable {

    private static final long serialVersionUID = 1L;

}
