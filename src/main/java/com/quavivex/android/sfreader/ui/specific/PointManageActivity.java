package com.quavivex.android.sfreader.ui.specific;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.ui.pay.PointsToReadticketActivity;
import com.quavivex.android.sfreader.ui.pay.ReadPointRechargeActivity;

import gueei.binding.observables.StringObservable;

/**
 * 积分管理: the current account's points, its total points and its read point balance, with the
 * exchange of points for read tickets. The values are those of the cached user info and are read
 * again each time the screen comes back, so an exchange made meanwhile shows up.
 */
public class PointManageActivity extends BaseActivity {

	/** 可用积分 */
	public final StringObservable bScore = new StringObservable();
	/** 累计积分 */
	public final StringObservable bTotalScore = new StringObservable();
	/** 阅点余额 */
	public final StringObservable bBalance = new StringObservable();

	/** 积分兑换阅点券 */
	public final OnClickCommand bPointsToReadticketClick = new OnClickCommand() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(PointManageActivity.this, PointsToReadticketActivity.class);
			intent.putExtra(ReadPointRechargeActivity.EXTRA_NAME_READPOINT, bBalance.get());
			intent.putExtra(ReadPointRechargeActivity.EXTRA_NAME_POINTS, bScore.get());
			startActivity(intent);
		}
	};

	@Override
	protected String getContentTitle() {
		return getString(R.string.menu_score_title);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		return bindView(R.layout.point_manage_layout, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EntityCache.getInstance();
		UserInfo2 userInfo = EntityCache.getUserInfo();
		bScore.set(valueOrZero(userInfo == null ? null : userInfo.getScore()));
		bTotalScore.set(valueOrZero(userInfo == null ? null : userInfo.getTotalScore()));
		bBalance.set(valueOrZero(userInfo == null ? null : userInfo.getBalance()));
	}

	private static String valueOrZero(String value) {
		return TextUtils.isEmpty(value) ? "0" : value;
	}
}
