/*
 * Stand-in for the optional customer-service module (com.talvirio.sobotcustomer.SobotManager,
 * loaded by name by CustomerHelper) and the Sobot SDK behind it. Not rebuilt: the signed-in user is
 * kept, no chat is connected (no unread messages), and each opening of the chat, service centre or
 * message form is recorded instead of shown. Test hooks: getOpened, getPartnerId.
 */
package com.talvirio.sobotcustomer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILeaveListener;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleSobot;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;
import com.talvirio.plugin_framework.callback.INotificationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps two static pieces of state that all instances share. The partner id is set by setPartnerid
 * and cleared by outCurrentUser. The list of recorded openings is also appended to by
 * sendTextToUser. The remaining overrides have empty bodies or return a fixed 0 or false.
 */
public class SobotManager extends IMiddleSobot {
    private static final List<String> opened = Collections.synchronizedList(new ArrayList<String>());
    private static String partnerId;

    @Override
    public void init(Application context, String appKey) {
    }

    @Override
    public void setNotificationFlag(Context context, boolean flag) {
    }

    @Override
    public int getUnReadMessage(Context context) {
        return 0;
    }

    @Override
    public void closeIMConnection(Context context) {
    }

    @Override
    public void checkIMConnected(Context context) {
    }

    @Override
    public void setScopeTime(Context context, long time) {
    }

    @Override
    public void setFunctionClickListener() {
    }

    @Override
    public void setChatStatusListening() {
    }

    @Override
    public void outCurrentUser(Context context) {
        partnerId = null;
    }

    @Override
    public void enrollReceiver(Context context, INotificationListener listener) {
    }

    @Override
    public void unReceiver(Context context) {
    }

    @Override
    public void setShowDebug(boolean debug) {
    }

    @Override
    public void sendTextToUser(Context context, String text) {
        record("sendTextToUser " + text);
    }

    @Override
    public void onLastLeaveReplyMessage(Activity context) {
    }

    @Override
    public void hideTimemsgForMessageList(Context context, boolean flag) {
    }

    @Override
    public void setPartnerid(String partnerid) {
        partnerId = partnerid;
    }

    @Override
    public void replacePhoneNumberPattern(String regex) {
    }

    @Override
    public void replaceWebUrlPattern(String regex) {
    }

    @Override
    public void setApi_Host(String api_Host) {
    }

    @Override
    public void setSwitchMarkStatus(boolean is_notice) {
    }

    @Override
    public void setPopMarkStatus(boolean is_ext_pop) {
    }

    @Override
    public void openZCServiceCenter(Activity context, SobotCustomerBean sobotCustomerBean) {
        record("openZCServiceCenter " + sobotCustomerBean);
    }

    @Override
    public boolean isActiveOperator(Context context) {
        return false;
    }

    @Override
    public void openLeave(Context context, boolean isOrder) {
        record("openLeave " + isOrder);
    }

    @Override
    public void openZCChat(Activity context, SobotCustomerBean sobotCustomerBean) {
        record("openZCChat " + sobotCustomerBean);
    }

    @Override
    public void setLeaveListener(ILeaveListener leaveListener) {
    }

    @Override
    public void setLeaveParame(String companyid, String uid, String tempid) {
    }

    /** Each opening ("openZCServiceCenter <customer bean>", "openZCChat ...", ...), in order. */
    public static List<String> getOpened() {
        // Copying under the list's own lock gives a snapshot, so later record calls cannot change
        // it while the caller iterates.
        synchronized (opened) {
            return new ArrayList<String>(opened);
        }
    }

    /** The signed-in user's partner id, null after sign-out. */
    public static String getPartnerId() {
        return partnerId;
    }

    private static void record(String call) {
        opened.add(call);
        XHHDLogger.getInstance().d("customer service: " + call);
    }
}
