package im.yixin.sdk.api;

import android.content.Context;

/**
 * Makes the YiXin API for an app id.
 */
public final class YXApiFactory {

	public static IYXApi createYXApi(Context context, String appId) {
		return new YXApi(context, appId);
	}
}
