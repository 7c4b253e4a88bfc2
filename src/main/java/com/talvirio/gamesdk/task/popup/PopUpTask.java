/*
 * Fetches ad popups for one position and displays them. start stores the position, builds a
 * PopUpReqInfo and posts it to the popup URL. On success, parseResult turns each entry of
 * popupList into a PopUpBean. At the exit position it opens the first entry's URL with an
 * ACTION_VIEW intent; otherwise it shows all entries in an AdsDialog on API 17 and above. Failures
 * are only logged.
 */
package com.talvirio.gamesdk.task.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.PopUpBean;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.view.AdsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求广告数据
 *
 * @deprecated 请求广告
 */
@Deprecated
public class PopUpTask {
    /**
     * Read when the response arrives, so a second start before then changes how the first response
     * is shown.
     */
    private PopUpReqInfo.POSITION position;

    private final HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpFailure(String code, String errorMsg) {
            XHHDLogger.getInstance().d("PopUpTask onHttpFailure  code : " + code + "; errorMsg : " + errorMsg);
        }

        @Override
        public void onHttpSuccess(JSONObject result) {
            parseResult(result);
        }
    };


    /**
     * 处理广告数据
     */
    private void parseResult(JSONObject json) {
        JSONObject dataObj = json.optJSONObject("data");
        // The overall count is copied into every bean built below.
        int popupNum = dataObj.optInt("popupNum");//整体广告个数
        JSONArray array = dataObj.optJSONArray("popupList"); //多个广告
        if (array != null) {
            List<PopUpBean> poppuList = new ArrayList<>();
            PopUpBean temp = null;
            for (int i = 0; i < array.length(); i++) {
                temp = new PopUpBean();
                JSONObject tempJSON = array.optJSONObject(i);
                String url = tempJSON.optString("url");
                String type = tempJSON.optString("type");
                String title = tempJSON.optString("title");
                String content = tempJSON.optString("content");
                temp.setUrl(url);
                temp.setContent(content);
                temp.setTitle(title);
                temp.setType(type);
                temp.setPopupNum(popupNum);
                poppuList.add(temp);
            }
            // An empty popupList shows nothing.
            if (poppuList.size() > 0) {
                // The exit position uses only the first entry; any further entries are ignored.
                if (PopUpReqInfo.POSITION.EXIT_POSITION.equals(position)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(poppuList.get(0).getUrl())); //退出跳转
                    DataCenterFuse.getInstance().getActivity().startActivity(intent);
                } else {
                    // AdsDialog needs API 17; on older devices no popup is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        AdsDialog adsDialog = new AdsDialog(DataCenterFuse.getInstance().getActivity(), poppuList);
                        adsDialog.show();
                    }
                }
            }
        }
    }

    /**
     * 启动获取数据  开始任务  请求广告
     *
     * @param position POSITION //广告枚举
     * @param orderID  订单号
     */
    public void start(PopUpReqInfo.POSITION position, String orderID) {
        // Stored before the request so that parseResult can choose how to present the result.
        this.position = position;
        //发起请求
        BaseReqInfo requestInfo = new PopUpReqInfo(position, orderID);
        // A new cached thread pool is created for every request.
        new HttpJsonTask(DataCenterFuse.getInstance().getPopUpUrl(), requestInfo.toJson(), true, listener)
                .executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
    }
}
