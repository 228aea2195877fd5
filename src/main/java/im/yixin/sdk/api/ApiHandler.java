package im.yixin.sdk.api;

import android.content.Intent;

/**
 * The YiXin API, with the handling of intents that the YiXin app sends back.
 */
public interface ApiHandler extends IYXApi {

	/** False when the intent holds nothing for the handler. */
	boolean handleIntent(Intent intent, EntryHandler handler);
}
