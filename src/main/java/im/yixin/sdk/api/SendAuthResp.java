/*
 * Authorization response with type code 2 that reads a response code and state from the bundle on
 * top of the base fields.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

/**
 * @see EntryHandler
 */
public final class SendAuthResp extends BaseApiObject {

	public String respCode;
	public String respState;

	public SendAuthResp() {
	}

	public SendAuthResp(Bundle bundle) {
		readFromBundle(bundle);
	}

	@Override
	public final int getType() {
		return 2;
	}

	@Override
	public final void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
		// Bundle.getString yields null for absent keys.
		respCode = bundle.getString("_yxapi_sendauthtoyx_resp_code");
		respState = bundle.getString("_yxapi_sendauthtoyx_resp_state");
	}
}
