package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.BaseWebViewActivity;

/**
 * The rules of the reading points (scores): how they are earned and what they buy, a page
 * bundled with the application.
 */
public class ScoreRuleActivity extends BaseWebViewActivity {

	/** 积分规则页 */
	static final String SCORE_RULE_URL = "file:///android_asset/html/scoreRule/scoreRule.html";

	public static void gotoScoreRuleActivity(Context context) {
		Intent intent = new Intent(context, ScoreRuleActivity.class);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected String getContentUrl() {
		return SCORE_RULE_URL;
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.read_point_rule_value);
	}
}
