/*
 * Declares an abstract contract with no fields or bodies. Setup is init with an Application and an
 * app key, and most calls take a Context. openZCChat and openZCServiceCenter take an Activity plus
 * a SobotCustomerBean, while the setters for partner id, host, patterns and leave parameters take
 * plain strings.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILeaveListener;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;
import com.talvirio.plugin_framework.callback.INotificationListener;

public abstract class IMiddleSobot
{
    public abstract void init(Application context, String appKey);
    public abstract void setNotificationFlag(Context context, boolean flag);
    /**
     * getUnReadMessage and isActiveOperator are the only members that return a value; the rest
     * return void.
     */
    public abstract int getUnReadMessage(Context context);
    public abstract void closeIMConnection(Context context);
    public abstract void checkIMConnected(Context context);
    public abstract void setScopeTime(Context context, long time);
    public abstract void setFunctionClickListener();
    public abstract void setChatStatusListening();
    public abstract void outCurrentUser(Context context);
    /**
     * enrollReceiver and unReceiver form a pair, and unReceiver takes no listener, so the caller
     * never names which listener is dropped.
     */
    public abstract void enrollReceiver(Context context, INotificationListener listener);
    public abstract void unReceiver(Context context);
    public abstract void setShowDebug(boolean debug);
    public abstract void sendTextToUser(Context context, String text);
    public abstract void onLastLeaveReplyMessage(Activity context);
    public abstract void hideTimemsgForMessageList(Context context, boolean flag);
    public abstract void setPartnerid(String partnerid);
    public abstract void replacePhoneNumberPattern(String regex);
    public abstract void replaceWebUrlPattern(String regex);
    public abstract void setApi_Host(String api_Host);
    public abstract void setSwitchMarkStatus(boolean is_notice);
    public abstract void setPopMarkStatus(boolean is_ext_pop);
    public abstract void openZCServiceCenter(Activity context, SobotCustomerBean sobotCustomerBean);
    public abstract boolean isActiveOperator(Context context);
    public abstract void openLeave(Context context, boolean isOrder);
    public abstract void openZCChat(Activity context, SobotCustomerBean sobotCustomerBean);
    public abstract void setLeaveListener(ILeaveListener leaveListener);
    /**
     * The three strings go in a fixed order, companyid, uid then tempid, and since all are String
     * the compiler will not catch swapped arguments.
     */
    public abstract void setLeaveParame(String companyid, String uid, String tempid);
}
