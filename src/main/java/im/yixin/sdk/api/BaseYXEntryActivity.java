/*
 * Entry activity that hands each incoming intent to the handler returned by getIYXAPI, both on
 * creation and on each new intent, and passes itself as the EntryHandler callback.
 */
package im.yixin.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.sdk.util.SdkLogger;
import im.yixin.sdk.util.Tracer;

public abstract class BaseYXEntryActivity extends Activity implements EntryHandler {

	private void handleIntent() {
		Tracer.trace(BaseYXEntryActivity.class);
		ApiHandler api = getIYXAPI();
		// A null handler is only logged, and the intent goes unhandled.
		if (api != null)
			api.handleIntent(getIntent(), this);
		else
			SdkLogger.getInstance().error(BaseYXEntryActivity.class, "please don't return null by calling getIYXAPI()", null);
	}

	protected abstract ApiHandler getIYXAPI();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Tracer.trace(BaseYXEntryActivity.class);
		super.onCreate(savedInstanceState);
		handleIntent();
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		Tracer.trace(BaseYXEntryActivity.class);
		super.onNewIntent(intent);
		// Stored first because handleIntent reads getIntent, which would otherwise still return
		// the old intent.
		setIntent(intent);
		handleIntent();
	}
}
