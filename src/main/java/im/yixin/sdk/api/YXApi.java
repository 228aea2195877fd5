/*
 * Implements the YiXin API by starting the YiXin app's launch activity with extras. registerApp
 * must succeed on this instance before sendRequest sends anything. Each send verifies the request,
 * writes it into a Bundle, adds the caller's app id, package and signature, and starts YiXin.
 * handleIntent sends command type 1 to onReq and 2 to onResp.
 */
package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import im.yixin.sdk.channel.ChannelUtil;
import im.yixin.sdk.util.SdkLogger;

/**
 * Talks to the YiXin app through intents to its package.
 */
final class YXApi implements ApiHandler {

	private static final String YIXIN_PACKAGE = "im.yixin";

	private final Context context;
	private final String appId;
	/**
	 * Set only by registerApp and never cleared; each instance keeps its own flag.
	 */
	private boolean registered = false;

	YXApi(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public final boolean registerApp() {
		// Fails when ChannelUtil.isBlank reports the app id or YiXin is not installed.
		if (ChannelUtil.isBlank(appId) || !isYXAppInstalled()) {
			return false;
		}
		registered = true;
		return true;
	}

	@Override
	public final boolean sendRequest(IRequest req) {
		// Installation is checked again because YiXin can be removed after registration.
		if (!registered || !isYXAppInstalled()) {
			SdkLogger.getInstance().error(YXApi.class, "YiXin is not installed or the app is not registered", null);
			return false;
		}
		// Only BaseMessage requests are handed to ApiResult; other requests give it null.
		ApiResult result = new ApiResult(req instanceof BaseMessage ? (BaseMessage) req : null, YXApi.class);
		if (!req.verify(result)) {
			SdkLogger.getInstance().error(YXApi.class, result.getErrorMessage(), result.exception);
			return false;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(YIXIN_PACKAGE);
		// No launch intent means the package has no launchable activity.
		if (intent == null) {
			return false;
		}
		Bundle bundle = new Bundle();
		req.writeToBundle(bundle);
		intent.putExtras(bundle);
		// These extras follow the request's own, so a request key of the same name is overwritten.
		intent.putExtra("_yxapi_appid", appId);
		intent.putExtra("_yxapi_appPackage", context.getPackageName());
		intent.putExtra("_yxapi_signature", ChannelUtil.buildSignature(appId, context.getPackageName()));
		// Needed to start an activity from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			SdkLogger.getInstance().error(YXApi.class, "cannot start YiXin", e);
			return false;
		}
	}

	@Override
	public final boolean isYXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(YIXIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public final boolean handleIntent(Intent intent, EntryHandler handler) {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras == null || handler == null) {
			return false;
		}
		// A missing type reads as 0 and falls to the default, returning false.
		switch (extras.getInt("_yxapi_command_type")) {
			case 1:
				handler.onReq(new ApiRequest(extras));
				return true;
			case 2:
				handler.onResp(new SendAuthResp(extras));
				return true;
			default:
				return false;
		}
	}
}
