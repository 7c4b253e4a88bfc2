/*
 * Lists the two request methods, POST and GET, with no further data.
 */
package com.talvirio.common.network;

public enum HttpMethod {

    POST,

    GET

}
