/*
 * A request with only the base fields: its type code is 1, and bundle reading is left wholly to
 * the base class.
 */
package im.yixin.sdk.api;

import android.os.Bundle;

public final class ApiRequest extends BaseApiObject {

	public ApiRequest() {
	}

	public ApiRequest(Bundle bundle) {
		super.readFromBundle(bundle);
	}

	@Override
	public final int getType() {
		return 1;
	}

	@Override
	public final void readFromBundle(Bundle bundle) {
		super.readFromBundle(bundle);
	}
}
