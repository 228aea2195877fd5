package im.yixin.sdk.api;

import android.os.Bundle;

/**
 * A request handed to IYXApi.sendRequest(IRequest).
 */
public interface IRequest {

	int getType();

	boolean verify(ApiResult result);

	void writeToBundle(Bundle bundle);
}
