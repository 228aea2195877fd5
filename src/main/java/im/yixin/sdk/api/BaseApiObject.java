package im.yixin.sdk.api;

import android.os.Bundle;

/**
 * What requests and responses share: a type (1 request, 2 response) and a transaction id,
 * carried in a Bundle.
 */
public abstract class BaseApiObject {

	public String transaction;

	public abstract int getType();

	public void writeToBundle(Bundle bundle) {
		bundle.putInt("_yxapi_command_type", getType());
		bundle.putString("_yxapi_transaction", transaction);
	}

	public void readFromBundle(Bundle bundle) {
		transaction = bundle.getString("_yxapi_transaction");
	}
}
