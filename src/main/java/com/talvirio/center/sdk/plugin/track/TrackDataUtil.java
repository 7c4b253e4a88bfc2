/*
 * Parses a JSON string into a TrackDataBean with Gson and hands the result to parsePageElement.
 * Any exception thrown while parsing is printed and swallowed, so the caller gets no sign of bad
 * input.
 */
package com.talvirio.center.sdk.plugin.track;

import com.talvirio.common.utils.GsonUtil;

public class TrackDataUtil {
    public static void parseData(String string) {
        try {
            TrackDataBean trackDataBean = GsonUtil.parseJsonWithGson(string, TrackDataBean.class);
            parsePageElement(trackDataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parsePageElement(TrackDataBean trackDataBean) {
    }
}
