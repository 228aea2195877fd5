package com.quavivex.android.AIReader.yxapi;

import im.yixin.sdk.api.ApiHandler;
import im.yixin.sdk.api.BaseApiObject;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.YXApiFactory;

/**
 * Where the YiXin app comes back to: the YiXin SDK sends it to "<package>.yxapi.YXEntryActivity"
 * of the package the app's requests name (YXApi puts the app's package in them). It hands the
 * request or response to the YiXin API of the app id ShareYiXin registers and closes.
 */
public class YXEntryActivity extends BaseYXEntryActivity {

	@Override
	protected ApiHandler getIYXAPI() {
		return (ApiHandler) YXApiFactory.createYXApi(this, "YOUR_YIXIN_APP_ID");
	}

	@Override
	public void onReq(BaseApiObject req) {
		finish();
	}

	@Override
	public void onResp(BaseApiObject resp) {
		finish();
	}
}
