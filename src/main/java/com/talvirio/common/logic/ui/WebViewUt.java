/*
 * Static helpers that route the app's links to screens. Customer service, agreement and similar
 * pages open H5WebViewActivity or WebActivity with url, title and orientation extras. QQ chat and
 * QQ group joins go through intents built on QQ URL schemes, and a missing QQ app is reported by
 * toast. Two network-checked entry points open WebviewActivity or CommunityWebviewActivity and
 * hand their callback over through a static field on the target activity. When offline, those two
 * report failure to the callback instead.
 */
package com.talvirio.common.logic.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.talvirio.common.logic.ui.activity.CommunityWebviewActivity;
import com.talvirio.common.logic.ui.activity.H5WebViewActivity;
import com.talvirio.common.logic.ui.activity.WebActivity;
import com.talvirio.common.logic.ui.activity.WebviewActivity;
import com.talvirio.common.logic.ui.dialog.OnlineServiceDialog;
import com.talvirio.common.utils.NetworkUtils;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.listener.CommunityCallback;
import com.talvirio.listener.DisableAnnoCallback;

public class WebViewUt {

    //联系客服
    public static void contactOnlineService(final Activity activity,String ctqqStr,final String customerUrl){

        // Shows the dialog with a listener that opens customerUrl as a web page through
        // openOnlineServie when the user picks online service; dismissal does nothing.
        new OnlineServiceDialog(activity, ctqqStr,customerUrl, new OnlineServiceDialog.IStateListener() {
            @Override
            public void openOnlineServie() {
                WebViewUt.openOnlineServie(activity, customerUrl);
            }

            @Override
            public void onDismiss() {

            }
        }).show();
    }

    /**
     * Same dialog, but the caller supplies the listener, so nothing opens unless that listener
     * does it.
     */
    public static void contactOnlineService(final Activity activity,String ctqqStr,String customerUrl,OnlineServiceDialog.IStateListener mOnlineStateListener){

        new OnlineServiceDialog(activity, ctqqStr,customerUrl, mOnlineStateListener).show();
    }

    //直接打开客服（网页）
    public static void openOnlineServie(Activity activity, String customerUrl){

        // Titles the page with the string resource named xt_common_customer_service and passes
        // orientation 1. The agreement pages instead go through the three-argument overload, which
        // uses -2.
        showH5WebActivity(activity, customerUrl, ResourceUtils.getValueStringByResId(activity, "xt_common_customer_service"), 1);
    }


    public static void openUserAgreement(Activity activity, String userAgreementUrl){

        // Agreement-style pages open with an empty title and the default orientation -2 from the
        // three-argument overload.
        showH5WebActivity(activity, userAgreementUrl,"");
    }

    public static void openPrivacyAgreement(Activity activity, String PrivacyAgreementUrl){

        showH5WebActivity(activity, PrivacyAgreementUrl,"");
    }

    public static void openchildrenAgreement(Activity activity, String childrenAgreementUrl){

        showH5WebActivity(activity, childrenAgreementUrl,"");
    }

    public static void OpenThirdList(Activity activity, String ThirdUrl){
        showH5WebActivity(activity, ThirdUrl,"");
    }

    public static void privacySummary(Activity activity, String AbstractUrl){

        showH5WebActivity(activity, AbstractUrl,"");
    }
    public static void oPenNetYu (Activity activity, String NetYuUrl ){
        // Opens WebActivity rather than H5WebViewActivity, with the customer-service title and
        // orientation 1.
        showWebActivity(activity, NetYuUrl, ResourceUtils.getValueStringByResId(activity, "xt_common_customer_service"));
    }
    //跳转至QQ聊天窗口 ，QQ是QQ号
    public static boolean jumpQQWpa(Activity activity,String qq){
        // The result stays false unless startActivity returns without throwing.
        boolean rlt = false;
        // An empty QQ number is logged and rejected before any intent is built.
        if(StringUtil.isStringEmpty(qq)){
            XHHDLogger.getInstance().e("跳转QQ聊天界面，qq为空");
            return rlt;
        }
        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+qq;
        try {
            Intent  intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            intent.putExtra("plugin_open_up", true);
            activity.startActivity(intent);
            rlt = true;
        } catch (Exception e) {
            rlt =false;
            ShowUt.makeToast(activity,"请先安装QQ客户端");
        }
        return rlt;
    }

    //跳转至QQ聊天窗口（crm类型） ，QQ是QQ号
    public static boolean jumpQQCrm(Activity activity,String qq){
        boolean rlt = false;
        if(StringUtil.isStringEmpty(qq)){
            XHHDLogger.getInstance().e("跳转QQ聊天界面，qq为空");
            return rlt;
        }
        // Same as jumpQQWpa except for chat_type=crm and the intent being started in a new task.
        String qqUrl = "mqqwpa://im/chat?chat_type=crm&uin="+qq;
        try {
            Intent  intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            intent.putExtra("plugin_open_up", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            rlt = true;
        } catch (Exception e) {
            rlt =false;
            ShowUt.makeToast(activity,"请先安装QQ客户端");
        }
        return rlt;
    }
    //按给定链接跳转至QQ

    private static boolean jumpQQ(Activity activity, boolean rlt, String qqUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            intent.putExtra("plugin_open_up", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            rlt = true;
        } catch (Exception e) {
            ShowUt.makeToast(activity,"请先安装QQ客户端");
        }
        return rlt;
    }

    //加入QQ群引导提示
    public static void onJoinGroupGuide(Activity activity, String qqGroupKey) {
        // Goes straight to onJoinGroup with no separate guide step.
        onJoinGroup(activity, qqGroupKey);
    }

    //加入QQ群
    public static void onJoinGroup(Activity activity, String qqGroupKey) {
        if(StringUtil.isStringEmpty(qqGroupKey)){
            XHHDLogger.getInstance().e("跳转QQ聊天界面，qq为空");
            return;
        }
        Intent intent = new Intent();
        // The group key goes after k= at the end of a percent-encoded web URL, which is itself the
        // url parameter of the QQ scheme link. The key itself is appended without encoding.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + qqGroupKey));
        try {
            intent.putExtra("plugin_open_up", true);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Unlike the chat helpers there is no return value, so a failure shows only a long
            // toast.
            ShowUt.makeToast(activity,"未安装手机QQ或安装的版本不支持", Toast.LENGTH_LONG);
        }
    }



    /**
     * Starting an activity from an Application context needs FLAG_ACTIVITY_NEW_TASK. That is why
     * this overload adds the flag and the Activity overloads do not.
     */
    public static void showH5WebActivity(Application application, String url, String title) {
        Intent  intent = new Intent(application, H5WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("orientation", -2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public static void showH5WebActivity(Activity activity, String url, String title) {

        // -2 is the default orientation for H5 pages opened from an activity.
        showH5WebActivity( activity, url, title, -2);
    }

    public static void showWebActivity(Activity activity, String url, String title) {

        // The default orientation for WebActivity pages is 1.
        showWebActivity( activity, url, title, 1);
    }

    public static void showWebActivity(Activity activity, String url, String title, int screenOrientation) {
        Intent  intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("orientation", screenOrientation);
        activity.startActivity(intent);
    }

    public static void showH5WebActivity(Activity activity, String url, String title, int screenOrientation) {
        Intent  intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("orientation", screenOrientation);
        activity.startActivity(intent);
    }


    /**
     * 打开webview
     * @param activity
     * @param url
     */
    public static void showH5WebActivity(Activity activity, String url, DisableAnnoCallback mdisableAnnoCallback) {
        //检查网络连接情况
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
        // When offline, no activity is started and the callback is told false instead.
        if(isNetworkAvailable){
            Intent  intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("url",url);
            activity.startActivity(intent);
            XHHDLogger.getInstance().d("mdisableAnnoCallback:"+mdisableAnnoCallback);
            // The callback reaches WebviewActivity through a static field, not the intent, and
            // overwrites any earlier callback. startActivity returns before the new activity is
            // created, so the field is already set when that activity runs.
            WebviewActivity.mdisableAnnoCallback = mdisableAnnoCallback;
        }else{
            Toast toast =Toast.makeText(activity, "请检查网络连接后尝试", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The callback must be non-null here, or this call throws NullPointerException.
            mdisableAnnoCallback.isDisableAnno(false);
        }

    }
    /**
     * 打开CommunityWebviewActivity
     * @param activity
     * @param url
     */
    public static void showCommWebActivity(Activity activity, String url, CommunityCallback mCommunityCallback) {
        //检查网络连接情况
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
        if(isNetworkAvailable){
            Intent  intent = new Intent(activity, CommunityWebviewActivity.class);
            intent.putExtra("url",url);
            activity.startActivity(intent);
            XHHDLogger.getInstance().d("CommunityWebviewActivity:"+mCommunityCallback);
            XHHDLogger.getInstance().d("Communityurl:"+url);
            
            // Same static hand-off as for WebviewActivity, overwriting any earlier community
            // callback.
            CommunityWebviewActivity.mCommunityCallback = mCommunityCallback;
        }else{
            Toast toast =Toast.makeText(activity, "请检查网络连接后尝试", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // When offline, the community callback gets isDisableAnno(false); a null callback
            // throws here.
            mCommunityCallback.isDisableAnno(false);
        }

    }
}
