/*
 * Checks that the host app's manifest declares the push components this client needs, then
 * registers the app and answers queries about its registration state. verifyManifest runs three
 * checks in a fixed order, and any one of them can stop the rest by throwing
 * IllegalStateException. The first check also stores the app's version code and name. The service
 * check depends on setDefaultServiceName having been called first. register stores credentials and
 * settings, then broadcasts a "register" command built by CommandIntent. The registration ID is
 * the device token held by AppStoreHelper.
 */
package org.android.agoo.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 提供给应用程序的Agoo SDK客户端类，用于消息注册
 * 
 */
public class AgooClient {

	/**
	 * 默认服务类名（拼接在包名之后）
	 */
	private static String defaultServiceName;

	/**
	 * 设置默认服务类名
	 * 
	 * @param serviceName
	 */
	protected static void setDefaultServiceName(String serviceName) {
		// The suffix is appended directly to the package name, so it must include its own leading
		// dot.
		defaultServiceName = serviceName;
	}

	/**
	 * 检查设备（当前不做任何检查）
	 * 
	 * @param context
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * 校验启动服务
	 * 
	 * @param context
	 */
	private static final void verifyStartService(Context context) {
		// Looks up services in this package only that handle the START action, and requires at
		// least one of them to be guarded by the MESSAGE permission.
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		Intent startIntent = new Intent(
				"org.norrivia.android.intent.action.START");
		startIntent.setPackage(packageName);
		final List<ResolveInfo> services = pm.queryIntentServices(startIntent,
				PackageManager.GET_INTENT_FILTERS);
		// An empty result means no service in the app declares the START action.
		if (services.isEmpty()) {
			throw new IllegalStateException("No service for action "
					+ "org.norrivia.android.intent.action.START");
		}
		boolean allowedToReceive = false;
		for (ResolveInfo service : services) {
			final String servicePermission = service.serviceInfo.permission;
			if ("org.norrivia.android.permission.MESSAGE"
					.equals(servicePermission)) {
				allowedToReceive = true;
				break;
			}
		}
		if (!allowedToReceive) {
			throw new IllegalStateException("service "
					+ "org.norrivia.android.permission.MESSAGE" + " not found");
		}

	}

	/**
	 * 校验相关服务项目
	 * 
	 * @param context
	 */
	private static final void verifyServiceComponents(Context context) {
		// Reads the package's declared services with GET_SERVICES so that services[] is filled in.
		final PackageManager packageManager = context.getPackageManager();
		final String packageName = context.getPackageName();
		PackageInfo receiverInfo;
		try {
			receiverInfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_SERVICES);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Could not get receivers for package " + packageName);
		}
		String version = receiverInfo.versionName;
		int code = receiverInfo.versionCode;
		
		// The version values are recorded before any of the checks below, so they are stored even
		// if a check later fails.
		OrderMonthCommand.saveVersionCode(context, code);
		
		OrderMonthCommand.saveVersionName(context, version);

		final ServiceInfo[] services = receiverInfo.services;
		if (services == null || services.length == 0) {
			throw new IllegalStateException("No services for package "
					+ packageName);
		}
		// A null or empty suffix is rejected here, before it is concatenated into a class name.
		if (TextUtils.isEmpty(defaultServiceName))
			throw new NullPointerException(
					"default intent service class name is null");
		// For example, package "com.example.app" with suffix ".Svc" gives "com.example.app.Svc",
		// which must exactly equal a declared service name.
		final String intentServiceClassName = context.getPackageName() + defaultServiceName;
		boolean hasIntentServiceInManifest = false;
		for (ServiceInfo service : services) {
			if (hasIntentServiceInManifest)
				break;
			if (TextUtils.equals(intentServiceClassName, service.name)) {
				hasIntentServiceInManifest = true;
			}
		}

		if (!hasIntentServiceInManifest) {
			throw new IllegalStateException("service " + intentServiceClassName
					+ " not found");
		}
	}

	/**
	 * 校验相关服务和清单文件
	 * 
	 * @param context
	 */
	static void verifyManifest(Context context) {
		// Runs first because it also records the version info and needs defaultServiceName to be
		// set.
		verifyServiceComponents(context);
		verifyStartService(context);
		verifyReceiverComponents(context);
	}

	/**
	 * 校验接收相关组参数
	 * 
	 * @param context
	 */
	private static void verifyReceiverComponents(Context context) {
		// Builds the set of receiver class names guarded by the MESSAGE permission, then checks
		// each required action against that set.
		final PackageManager packageManager = context.getPackageManager();
		final String packageName = context.getPackageName();
		PackageInfo receiverInfo;
		try {
			receiverInfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_RECEIVERS);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Could not get receivers for package " + packageName);
		}

		final ActivityInfo[] receivers = receiverInfo.receivers;

		if (receivers == null || receivers.length == 0) {
			throw new IllegalStateException("No receiver for package "
					+ packageName);
		}
		Set<String> allowedReceivers = new HashSet<String>();
		for (ActivityInfo receiver : receivers) {
			final String permission = receiver.permission;
			if ("org.norrivia.android.permission.MESSAGE".equals(permission)) {
				allowedReceivers.add(receiver.name);
			}
		}

		if (allowedReceivers.isEmpty()) {
			throw new IllegalStateException(
					"No receiver allowed to receive "
							+ "org.norrivia.android.permission.MESSAGE");
		}
		// Each of these six actions must resolve to at least one receiver in this package, and
		// every receiver that handles it must be in allowedReceivers.
		verifyReceiverForAction(context, allowedReceivers,
				Intent.ACTION_BOOT_COMPLETED);
		verifyReceiverForAction(context, allowedReceivers,
				Intent.ACTION_BATTERY_LOW);
		verifyReceiverForAction(context, allowedReceivers,
				Intent.ACTION_BATTERY_OKAY);
		verifyReceiverForAction(context, allowedReceivers,
				ConnectivityManager.CONNECTIVITY_ACTION);

		verifyReceiverForAction(context, allowedReceivers,
				"org.norrivia.android.intent.action.COMMAND");
		verifyReceiverForAction(context, allowedReceivers,
				"org.norrivia.android.intent.action.RECEIVE");
	}

	/**
	 * 校验接收相关引动
	 * 
	 * @param context
	 * @param allowedReceivers
	 * @param action
	 */
	private static void verifyReceiverForAction(Context context,
			Set<String> allowedReceivers, String action) {
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		Intent intent = new Intent(action);
		// Limits resolution to this package, so receivers in other apps neither satisfy nor fail
		// the check.
		intent.setPackage(packageName);
		List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent,
				PackageManager.GET_INTENT_FILTERS);
		if (receivers.isEmpty()) {
			throw new IllegalStateException("No receivers for action " + action);
		}
		// A single unguarded receiver for the action fails the check, even if a guarded one also
		// handles it.
		for (ResolveInfo receiver : receivers) {
			String name = receiver.activityInfo.name;
			if (!allowedReceivers.contains(name)) {
				throw new IllegalStateException(
						"Receiver "
								+ name
								+ " is not set with permission "
								+ "org.norrivia.android.permission.MESSAGE");
			}
		}
	}

	/**
	 * ID管理注册
	 * 
	 * @param context
	 * @param appKey
	 * @param appSecret
	 * @param ackId
	 */
	protected static void register(Context context, String appKey,
			String appSecret, String ackId) {
		// An empty or null secret is passed to the handler, and registration then continues with
		// the same value.
		if(TextUtils.isEmpty(appSecret)){
		    OrderMonthCommand.handleEmptyAppSecret(context);
		}
		
		org.android.agoo.util.RegisterHelper.prepare(context);
		
		/* init default backoff duration */
		org.android.agoo.appstore.AppStoreHelper.setBackoffMs(context, 3000);
		
		org.android.agoo.appstore.AppStoreHelper.saveAppCredentials(context, appKey, appSecret, ackId);
		/* init agoo log module (with the app key just saved) */
		org.android.agoo.log.AgooReporter.init(context);
		// Only receivers holding the MESSAGE permission inside this package get the command, and
		// they do the actual registration work.
		sendRegisterBroadcast(context);
	}

	/**
	 * 发送注册
	 * 
	 * @param context
	 */
	static void sendRegisterBroadcast(Context context) {
		Intent command = CommandIntent.createCommandIntent("register");
		command.setPackage(context.getPackageName());
		context.sendBroadcast(command, "org.norrivia.android.permission.MESSAGE");
	}

	/**
	 * 注册撤除
	 * 
	 * @param context
	 */
	public static void unregister(Context context) {
	    // Only stops the reporting module; no unregister broadcast is sent from here.
	    org.android.agoo.log.AgooReporter.stop();
	}

	/**
	 * 发送注册撤除广播
	 * 
	 * @param context
	 */
	static void sendUnregisterBroadcast(Context context) {
		// Mirrors sendRegisterBroadcast, with the "unregister" command and the same package and
		// permission limits.
		Intent command = CommandIntent.createCommandIntent("unregister");
		command.setPackage(context.getPackageName());
		context.sendBroadcast(command, "org.norrivia.android.permission.MESSAGE");
	}

	/**
	 * 获取设备注册ID
	 * 
	 * @param context
	 * @return
	 */
	public static final String getRegistrationId(Context context) {
		return org.android.agoo.appstore.AppStoreHelper.getDeviceToken(context);
	}
	
	/**
	 * 设备是否注册讯息
	 * @param context
	 * @return
	 */
	public static final boolean isRegistered(Context context){
		// A null or empty stored token counts as not registered.
		return !TextUtils.isEmpty(org.android.agoo.appstore.AppStoreHelper.getDeviceToken(context));
	}
}
