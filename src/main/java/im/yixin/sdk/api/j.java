package im.yixin.sdk.api;

import android.os.Bundle;

/**
 * A request handed to d.a(j).
 */
public interface j {

	int getType();

	boolean verify(ApiResult result);

	void writeToBundle(Bundle bundle);
}
