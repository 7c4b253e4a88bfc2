package com.talvirio.center.sdk.plugin.track;

/**
 * Gson target of TrackDataUtil.parseData; no field is read yet.
 */
public class TrackDataBean {
}
