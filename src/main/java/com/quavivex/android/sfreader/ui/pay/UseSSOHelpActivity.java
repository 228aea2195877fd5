/*
 * Help screen with no logic of its own: openUseSSOHelpActivity starts it from a given context, and
 * the base activity builds it from the use_sso_help layout and title string.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

public class UseSSOHelpActivity extends BaseActivity {

	public static void openUseSSOHelpActivity(Context context) {
		Intent nIntent = new Intent(context, UseSSOHelpActivity.class);
		context.startActivity(nIntent);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		return getLayoutInflater().inflate(R.layout.use_sso_help, null);
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.use_sso_help);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
