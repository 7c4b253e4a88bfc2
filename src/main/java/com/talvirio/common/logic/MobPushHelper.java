/*
 * Exposes a push-messaging feature through a delegate that the constructor creates once and every
 * method then uses. The constructor hands the base helper a class name. Only when isSuccessful()
 * reports true does it cast getNewInstance() to IMiddleMobPush and keep the result. Each public
 * method checks isSuccessful() again and forwards its arguments unchanged. When the delegate is
 * unavailable, void calls do nothing, the count getter returns 0 and the two intent parsers return
 * null. No argument is validated or converted in this class.
 */
package com.talvirio.common.logic;

import android.content.Context;
import android.content.Intent;

import com.talvirio.common.bean.LocalPushNotification;
import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.inter.ILocalNotificationCallback;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.common.inter.IPushTcpStatusCallback;
import com.talvirio.plugin_framework.Middle.IMiddleMobPush;

import java.util.Map;

public class MobPushHelper extends BaseIMiddleHelper {

	/**
	 * Delegate that receives every forwarded call; it stays null when isSuccessful() was false
	 * during construction.
	 */
	private IMiddleMobPush iMiddle;

	public MobPushHelper() {
		super("com.talvirio.mobpush.MobPushManager");		
		// The cast below throws ClassCastException if the created object does not implement
		// IMiddleMobPush, so construction fails instead of producing a helper with a mismatched
		// delegate.
		if(this.isSuccessful())
		    this.iMiddle = (IMiddleMobPush) getNewInstance();
	}

	public void initPush(Context context, PushConfig config) {
		if (isSuccessful())
			iMiddle.initPush(context,config);
	}
	
	public void addPushReceiver(IPushCallback pushCallback){
		if (isSuccessful())
			iMiddle.addPushReceiver(pushCallback);
	}
	
	public void setPolicyGrantResult(boolean b){
		if (isSuccessful())
			iMiddle.setPolicyGrantResult(b);
	}
	
	public void removePushReceiver(){
		if (isSuccessful())
			iMiddle.removePushReceiver();
	}
	
	public void getRegistrationId(IPushRegistIdCallback pushRegistIdCallback){
		if (isSuccessful())
			iMiddle.getRegistrationId(pushRegistIdCallback);
	}
	
	public void setAccountId(String userId){
		if (isSuccessful())
			iMiddle.setAccountId(userId);
	}
	
	public void setAlias(String alias){
		if (isSuccessful())
			iMiddle.setAlias(alias);
	}
	
	public void deleteAlias(){
		if (isSuccessful())
			iMiddle.deleteAlias();
	}
	
	public void getAlias(){
		if (isSuccessful())
			iMiddle.getAlias();
	}
	
	/**
	 * The varargs reach the delegate as one array; a call with no tags passes an empty array, not
	 * null.
	 */
	public void addTags(String... tags){
		if (isSuccessful())
			iMiddle.addTags(tags);
	}
	
	public void deleteTags(String... tags){
		if (isSuccessful())
			iMiddle.deleteTags(tags);
	}
	/**
	 * Returns nothing, so whatever the delegate does with this query, no tag list comes back
	 * through this method.
	 */
	public void getTags(){
		if (isSuccessful())
			iMiddle.getTags();
	}
	
	public void cleanTags(){
		if (isSuccessful())
			iMiddle.cleanTags();
	}
	
	/**
	 * The four values go to the delegate in the order start hour, start minute, end hour, end
	 * minute, with no range check, so for example 22, 0, 8, 30 arrives exactly as given.
	 */
	public void setSilenceTime(int startHour,int startMinute,int endHour,int endMinute){
		if (isSuccessful())
			iMiddle.setSilenceTime(startHour, startMinute, endHour, endMinute);
	}
	
	public void  addLocalNotification(LocalPushNotification notification,ILocalNotificationCallback localNotificationCallback){
		if (isSuccessful())
			iMiddle.addLocalNotification(notification, localNotificationCallback);
	}
	
	public void removeLocalNotification(int notificationId,ILocalNotificationCallback iLocalNotificationCallback){
		if (isSuccessful())
			iMiddle.removeLocalNotification(notificationId, iLocalNotificationCallback);
	}
	
	public void clearLocalNotifications(ILocalNotificationCallback clearLocalNotificationCallback){
		if (isSuccessful())
			iMiddle.clearLocalNotifications(clearLocalNotificationCallback);
	}
	
	public void onPushStopped(ILocalNotificationCallback onPushStopped){
		if (isSuccessful())
			iMiddle.onPushStopped(onPushStopped);
	}
	
	public void stopPush(){
		if (isSuccessful())
			iMiddle.stopPush();
	}
	
	public void restartPush(){
		if (isSuccessful())
			iMiddle.restartPush();
	}
	
	public void setClickNotificationToLaunchActivity(boolean b){
		if (isSuccessful())
			iMiddle.setClickNotificationToLaunchActivity(b);
	}
	
	public void setNotifyIcon(int res){
		if (isSuccessful())
			iMiddle.setNotifyIcon(res);
	}
	
	public void setShowBadge(boolean b){
		if (isSuccessful())
			iMiddle.setShowBadge(b);
	}
	
	public void setBadgeCounts(int count){
		if (isSuccessful())
			iMiddle.setBadgeCounts(count);
	}
	
	public void notificationClickAck(Intent intent){
		if (isSuccessful())
			iMiddle.notificationClickAck(intent);
	}
	
	public void setNotificationMaxCount(int count){
		if (isSuccessful())
			iMiddle.setNotificationMaxCount(count);
	}
	
	/**
	 * Falls back to 0 when the delegate is unavailable, so a caller cannot tell that case apart
	 * from a delegate that really reports 0.
	 */
	public int getNotificationMaxCount(){
		if (isSuccessful())
			return iMiddle.getNotificationMaxCount();
		else
			return 0;
	}
	
	public void checkTcpStatus(IPushTcpStatusCallback pushTcpStatusCallback){
		if (isSuccessful())
			iMiddle.checkTcpStatus(pushTcpStatusCallback);
	}
	
	public void startNotificationMonitor(){
		if (isSuccessful())
		    iMiddle.startNotificationMonitor();
	}
	
	public void stopNotificationMonitor(){
		if (isSuccessful())
		    iMiddle.stopNotificationMonitor();
	}
	
	/**
	 * This method and parseMainPluginPush both return null when the delegate is unavailable, so
	 * callers must check for null before reading the map.
	 */
	public Map<String, String> parseSchemePluginPush(Intent intent){
		if (isSuccessful())
		     return iMiddle.parseSchemePluginPush(intent);
		else 
			return null;
	}
	
	public Map<String, String> parseMainPluginPush(Intent intent){
		if (isSuccessful())
		     return iMiddle.parseMainPluginPush(intent);
		else
			return null;
	}
}
