/*
 * Looks up plugin class names in an asset properties file, then instantiates the plugins and
 * application listeners by reflection. getSdkParams fills the shared xhhdParams, and
 * isSupportPlugin, getPluginName and loadChannelPlugin all read it, so it must run before any
 * plugin lookup. Until then those lookups report no plugin rather than failing. The application
 * listener classes come from manifest meta-data instead. doApplicationCallBack builds them through
 * newApplicationInstance and passes the Application to each one.
 */
package com.talvirio.gamesdk.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.talvirio.common.utils.SdkTools;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.inter.IApplicationListener;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("UseSparseArrays")
public class ChannelFactory {

	/**
	 * Marks a meta-data class name as relative to DEFAULT_PKG_NAME.
	 */
	private final String DOT = ".";
	/**
	 * Meta-data key whose value names an IApplicationListener class; doApplicationCallBack loads
	 * it before APP_GAME_NAME.
	 */
	private final String APP_PROXY_NAME = "XHHD_APPLICATION_PROXY_NAME"; // MetaData配置时申明的application
	private final String APP_GAME_NAME = "Dalmetro_Game_Application"; // 游戏配置时申明的application
	/**
	 * Prefix prepended to relative class names read from meta-data.
	 */
	private static final String DEFAULT_PKG_NAME = "com.talvirio.gamesdk"; // SDK中默认的包名

	/**
	 * Null until getSdkParams runs; every lookup treats null as "nothing configured".
	 */
	private XhhdParams xhhdParams;
	/**
	 * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
	 * another thread.
	 */
	private static volatile ChannelFactory instance;

	private ChannelFactory() {}

	/**
	 * The unlocked first check keeps later calls cheap, and the second check inside the lock stops
	 * two racing threads from each creating an instance.
	 */
	public static ChannelFactory getInstance() {		
		if (instance == null) { 
			synchronized (ChannelFactory.class) { 
				if (instance == null) { 
					instance = new ChannelFactory(); 
				} 
			} 
		}
		return instance;
	}

	public boolean isSupportPlugin(String key) {
		if (xhhdParams == null) {
			return false;
		}else{
			return xhhdParams.contains(key);
		}
	}

	/**
	 * Returns null both when params are unloaded and when the key is absent, so callers cannot
	 * tell the two apart.
	 */
	public String getPluginName(String key) {
		if (xhhdParams == null) {
			return null;
		}else{
			if (xhhdParams.contains(key)) {
				return xhhdParams.getString(key);
			}else{
				return null;
			}
		}
	}

	/**
	 * The first properties file is used unless it yields null or an empty map, and only then is
	 * the developer_configs file read. Each call replaces xhhdParams, so later lookups use the
	 * newest result.
	 */
	public XhhdParams getSdkParams(Context context) {
		Map<String, String> map  = SdkTools.getAssetPropConfig(context, "gsdkCenter_eneral.properties");
		if(map == null || map.isEmpty()) {
			map  = SdkTools.getAssetPropConfig(context, "developer_configs_" + "xhhd" + ".properties");
		}
		xhhdParams = new XhhdParams(map);
		return xhhdParams;
	}

	@Deprecated
	public Object initChannelPlugin(String key) {
		Class<?> clazz = null;
		Object obj = null;
		Constructor<?> constructor = null;

		try {
			String pluginName = getPluginName(key);
			if (TextUtils.isEmpty(pluginName)) {
				return null;
			}
			XHHDLogger.getInstance().e("--pluginName--"+pluginName);
			clazz = Class.forName(pluginName);
			XHHDLogger.getInstance().e("--localClass--"+clazz);
		} catch (ClassNotFoundException e) {
			XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
			return null;
		} 

		try {
			constructor = clazz.getDeclaredConstructor(new Class[]{Activity.class});
			obj = constructor.newInstance(DataCenterFuse.getInstance().getActivity());
			XHHDLogger.getInstance().e("--object--"+obj);
		} catch (Exception e) { 
			XHHDLogger.getInstance().setTesting(4086, 4, "->" + e.toString());
			e.printStackTrace();
			return null;
		}

		return obj;
	}

	/**
	 * 按配置的类名通过无参构造加载插件实例
	 *
	 * @param key 配置中的插件键名
	 * @return 插件实例，加载失败时为 null
     */
	public Object loadChannelPlugin(String key) {
		Class<?> clazz = null;
		Object plugin = null;
		Constructor<?> constructor = null;

		// Class lookup and construction fail separately but both return null, which lets a caller
		// such as XPay.loadPluginInstance fall back to another key.
		try {
			String pluginName = getPluginName(key);
			if (TextUtils.isEmpty(pluginName)) {
				return null;
			}
			XHHDLogger.getInstance().e("--pluginName--"+pluginName);
			clazz = Class.forName(pluginName);
			XHHDLogger.getInstance().e("--localClass--"+clazz);
		} catch (ClassNotFoundException e) {
			XHHDLogger.getInstance().setTesting(4086, 4, "Tools-------------------->>>>>>>>" + e.toString());
			return null;
		}

		try {
			// Needs a no-argument constructor. An exception thrown inside the plugin's
			// constructor, or a constructor that is not accessible, lands in the catch below and
			// yields null.
			constructor = clazz.getDeclaredConstructor();
			plugin = constructor.newInstance();
			XHHDLogger.getInstance().e("--object--"+plugin);
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086, 4, "->" + e.toString());
			e.printStackTrace();
			return null;
		}

		return plugin;
	}

	@Deprecated
	public void loadPluginConfigsInfo(Context context) {
		try {
			String xmlPlugins = SdkTools.getAssetConfigs(context, "plugin_configs_"+ "xhhd" +".xml");
			if (xmlPlugins == null) {
				XHHDLogger.getInstance().setTesting(4086, 2, "Tools-------------------->>>>>>>>fail to load plugin_config.xml");
				return;
			}
			XHHDLogger.getInstance().e("--xmlPlugins---" + xmlPlugins);
			XmlPullParser parser = Xml.newPullParser(); 
			parser.setInput(new StringReader(xmlPlugins));
			int evtType=parser.getEventType();

			while(evtType != XmlPullParser.END_DOCUMENT){ 
				switch(evtType){ 
				case XmlPullParser.START_TAG: 
					String tag = parser.getName(); 
					if ("plugin".equals(tag)) {
						// Attributes are read by position, so the first attribute must be the name
						// and the second an integer type. A non-numeric type throws
						// NumberFormatException, the last catch handles it, and the remaining tags
						// are never visited.
						String name = parser.getAttributeValue(0); 
						int type = Integer.parseInt(parser.getAttributeValue(1)); 
						XHHDLogger.getInstance().setTesting(4086, 2, "-------------------->>>>>>>>Curr Supported Plugin: "+type + "; name:"+name);
					}
					break; 
				case XmlPullParser.END_TAG: 
					break; 
				} 
				// Advances the parser; the loop ends once END_DOCUMENT is reached.
				evtType=parser.next(); 
			}

		} catch (XmlPullParserException e) {
			XHHDLogger.getInstance().setTesting(4086, 2, "Tools-------------------->>>>>>>>fail to load plugin_config.xml\n\t" + e.toString());
		} catch (IOException e) {
			XHHDLogger.getInstance().setTesting(4086, 2, "Tools-------------------->>>>>>>>fail to load plugin_config.xml\n\t" + e.toString());
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086, 2, "Tools-------------------->>>>>>>>fail to load plugin_config.xml\n\t" + e.toString());
		}
	}

	/**
	 * Appends the proxy listener and then the game listener to the caller's list, then calls
	 * onAppAttachBaseContext on every entry, including any already in the list. One try wraps the
	 * whole loop, so an exception from one listener skips all listeners after it.
	 */
	public void doApplicationCallBack( Application application, List<IApplicationListener> appCallbackList) {
		try {
			IApplicationListener appistener1 = newApplicationInstance(application,APP_PROXY_NAME);
			IApplicationListener appistener2 = newApplicationInstance(application,APP_GAME_NAME);

			if (appistener1 != null ){
				XHHDLogger.getInstance().d("输出：appistener1:"+appistener1);
				appCallbackList.add(appistener1);
			}

			if (appistener2 != null ){
				XHHDLogger.getInstance().d("输出：appistener2:"+appistener2);
				appCallbackList.add(appistener2);
			}

			for (IApplicationListener lis:appCallbackList
					) {
				lis.onAppAttachBaseContext(application); //传入Application对象
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("rawtypes")
	public IApplicationListener newApplicationInstance(Application application, String applicationName) {
		XHHDLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() metaName:" + applicationName);
		String proxyApplicationName = SdkTools.getMetaData(application, applicationName);
		XHHDLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() proxyAppName:" + proxyApplicationName);

		// A missing or empty meta-data value means no listener is configured for this key.
		if (proxyApplicationName == null || StringUtil.isStringEmpty(proxyApplicationName)){
			return null;
		}
		// A name starting with "." is relative to the SDK package: ".App" becomes
		// "com.talvirio.gamesdk.App".
		if (proxyApplicationName.startsWith(DOT)) {
			XHHDLogger.getInstance().setTesting(4086, 3, "proxyAppName:" + proxyApplicationName);
			XHHDLogger.getInstance().setTesting(4086, 3, "DEFAULT_PKG_NAME:" + DEFAULT_PKG_NAME);
			proxyApplicationName = DEFAULT_PKG_NAME + proxyApplicationName;
			XHHDLogger.getInstance().setTesting(4086, 3, "-->proxyAppName:" + proxyApplicationName);
		}
		try {
			// A loaded class that does not implement IApplicationListener throws
			// ClassCastException. None of these catches handle it, so it reaches the caller, where
			// doApplicationCallBack's catch stops that call's remaining work.
			Class clazz = Class.forName(proxyApplicationName);

			return (IApplicationListener) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			XHHDLogger.getInstance().e("ClassNotFoundException" + e.toString());
			return null;
		} catch (InstantiationException e) {
			XHHDLogger.getInstance().e("InstantiationException" + e.toString());
			return null;
		} catch (IllegalAccessException e) {
			XHHDLogger.getInstance().e("IllegalAccessException" + e.toString());
			return null;
		}
	}

	@SuppressWarnings("rawtypes")
	public IApplicationListener newApplicationInstance(Context context, String metaName) {
		XHHDLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() metaName:" + metaName);
		String proxyAppName = SdkTools.getMetaData(context, metaName);
		XHHDLogger.getInstance().setTesting(4086, 3, "--------------------newApplicationInstance() proxyAppName:" + proxyAppName);

		if (proxyAppName == null || StringUtil.isStringEmpty(proxyAppName)){
			return null;
		}
		// For example, ".App" becomes "com.talvirio.gamesdk.App".
		if (proxyAppName.startsWith(DOT)) {
			XHHDLogger.getInstance().setTesting(4086, 3, "proxyAppName:" + proxyAppName);
			XHHDLogger.getInstance().setTesting(4086, 3, "DEFAULT_PKG_NAME:" + DEFAULT_PKG_NAME);
			proxyAppName = DEFAULT_PKG_NAME + proxyAppName;
			XHHDLogger.getInstance().setTesting(4086, 3, "-->proxyAppName:" + proxyAppName);
		}

		try {
			Class clazz = Class.forName(proxyAppName);

			return (IApplicationListener) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			XHHDLogger.getInstance().e("ClassNotFoundException" + e.toString());
			return null;
		} catch (InstantiationException e) {
			XHHDLogger.getInstance().e("InstantiationException" + e.toString());
			return null;
		} catch (IllegalAccessException e) {
			XHHDLogger.getInstance().e("IllegalAccessException" + e.toString());
			return null;
		}
	}
}
