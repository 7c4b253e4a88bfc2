/*
 * Thin facade over a customer-service chat plugin object that the base helper loads by class name.
 * The constructor stores the instance only when isSuccessful() is true, and every method repeats
 * that check before delegating. When loading failed, each call does nothing, and the one
 * value-returning method returns a default. Callers can therefore use the facade without checking
 * for the plugin themselves. Any order of calls such as init before openZCChat is up to the
 * plugin, because this class only forwards each call.
 */
package com.talvirio.common.logic.customer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILeaveListener;
import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleSobot;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;
import com.talvirio.plugin_framework.callback.INotificationListener;

public class CustomerHelper extends BaseIMiddleHelper{


    /**
     * Null whenever isSuccessful() was false, which is why no method touches it without that
     * check.
     */
    private IMiddleSobot iMiddleSobot;

    public CustomerHelper() {
        super("com.talvirio.sobotcustomer.SobotManager");
        if (isSuccessful()){
            iMiddleSobot = (IMiddleSobot) this.getNewInstance();
        }
    }

    /** 离线留言入口管理器 */

    public void setLeaveListener(ILeaveListener leaveListener) {
        if (isSuccessful()){
            iMiddleSobot.setLeaveListener(leaveListener);
        }
    }
    /**
     * The three strings are forwarded unchanged, so any checking of the URL or token is left to
     * the plugin.
     */
    public void setLeaveParame(final String webURL, final String sysNum , final String sdktoken){
        if (isSuccessful()){
            iMiddleSobot.setLeaveParame( webURL ,  sysNum ,  sdktoken);
        }
    }

    /**
     * 设置客服API域名
     */
    public void setApi_Host(String apiHost){
        if (isSuccessful()){
            iMiddleSobot.setApi_Host( apiHost);
        }
    }
    
    /**
     * Like every other method here, this is a silent no-op when the plugin is missing, so a failed
     * load shows up only as a feature that does not respond.
     */
    public void init(Application application,String appkey){
        if (isSuccessful()){
            iMiddleSobot.init(application,appkey);
        }
    }
    
    public void setPartnerid(String partnerid){
        if (isSuccessful()){
            iMiddleSobot.setPartnerid(partnerid);
        }
    }


    public void setShowDebug(boolean showDebug){

        if (isSuccessful()){
            iMiddleSobot.setShowDebug(showDebug);
        }

    }

    /**
     * 打开im客服
     */
    public void openZCChat(Activity activity, SobotCustomerBean customerBean){
        if (isSuccessful()){
            iMiddleSobot.openZCChat(activity,customerBean);
        }

    }

    public void openZCServiceCenter(Activity activity, SobotCustomerBean customerBean){
        if (isSuccessful()){
            // This is the only method that logs before delegating, and it logs only on the success
            // path.
            XHHDLogger.getInstance().d("显示了客服中心了");
            iMiddleSobot.openZCServiceCenter(activity,customerBean);
        }


    }



    public void outCurrentUser(Context activity){
        if (isSuccessful()){
            iMiddleSobot.outCurrentUser(activity);
        }

    }
    
    public void openLeave(Context activity,boolean dpPop){
        if (isSuccessful()){
            iMiddleSobot.openLeave( activity, dpPop );
        }

    }

    public void setSwitchMarkStatus(boolean doFlag){
        if (isSuccessful()){
            iMiddleSobot.setSwitchMarkStatus(doFlag);
        }

    }

    public void onLastLeaveReplyMessage(Activity context){
        if (isSuccessful()){
            iMiddleSobot.onLastLeaveReplyMessage(context);
        }

    }

    public void sendTextToUser(Context context,String text){
        if (isSuccessful()){
            iMiddleSobot.sendTextToUser(context,text);
        }

    }

    public void setNotificationFlag(Context context,  boolean isNotificationFlag) {
        if (isSuccessful()){
            iMiddleSobot.setNotificationFlag(context,  isNotificationFlag) ;
        }

    }
    public void checkIMConnected(Context context) {
        if (isSuccessful()){
            iMiddleSobot.checkIMConnected(context) ;
        }

    }
    public void closeIMConnection(Context context) {
        if (isSuccessful()){
            iMiddleSobot.closeIMConnection(context) ;
        }

    }


    
    /**
     * The listener is handed to the plugin, while unReceiver takes only the context, so the plugin
     * must track which receiver it registered for that context.
     */
    public void enrollReceiver(Context context, INotificationListener notificationMiddle){
        if (isSuccessful()){
            iMiddleSobot.enrollReceiver(context,notificationMiddle);
        }

    }

    public void unReceiver(Context context){
        if (isSuccessful()){
            iMiddleSobot.unReceiver(context);
        }

    }

    
    public int getUnReadMessage(Context context){
        if (isSuccessful()){
            return iMiddleSobot.getUnReadMessage(context);
        }
        // Zero is returned both when there are no unread messages and when the plugin is
        // unavailable, so callers cannot tell these cases apart.
        return 0;

    }


    
    public void setChatStatusListening(){
        if (isSuccessful()){
            iMiddleSobot.setChatStatusListening();
        }

    }

    
    /**
     * The pattern string goes to the plugin as is, so it must be in whatever format the plugin
     * expects.
     */
    public void replacePhoneNumberPattern(String pattern){
        if (isSuccessful()){
            iMiddleSobot.replacePhoneNumberPattern(pattern);
        }

    }

    
    public void replaceWebUrlPattern(String pattern){
        if (isSuccessful()){
            iMiddleSobot.replaceWebUrlPattern(pattern);
        }

    }


    
    public void hideTimemsgForMessageList(Context context, boolean isHideTimeMsgForMessageList){
        if (isSuccessful()){
            iMiddleSobot.hideTimemsgForMessageList(context,isHideTimeMsgForMessageList);
        }

    }



    
    /**
     * The value is passed on as a long with no unit conversion.
     */
    public void setScopeTime(Context context, long scopeTime){
        if (isSuccessful()){
            iMiddleSobot.setScopeTime(context,scopeTime);
        }

    }



    
    public void setPopMarkStatus( boolean doFlag){
        if (isSuccessful()){
            iMiddleSobot.setPopMarkStatus(doFlag);
        }

    }

    
    /**
     * Takes no listener argument, so any click handling lives entirely inside the plugin.
     */
    public void setFunctionClickListener(){
        if (isSuccessful()){
            iMiddleSobot.setFunctionClickListener();
        }

    }


}
