package com.quavivex.android.sfreader.ui.specific;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.PointManageViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.ui.pay.PointsToReadticketActivity;
import com.quavivex.android.sfreader.ui.pay.ReadPointRechargeActivity;

/**
 * 积分管理: the current account's points, its total points and its read point balance (see
 * PointManageViewModel, which also lists the point rules), the exchange of points for read
 * tickets and the read point recharge. The values are those of the cached user info and are read
 * again each time the screen comes back, so an exchange made meanwhile shows up.
 */
public class PointManageActivity extends BaseActivity {

	private PointManageViewModel mViewModel;

	/** 积分兑换阅点券 */
	public final OnClickCommand bPointsToReadticketClick = new OnClickCommand() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(PointManageActivity.this, PointsToReadticketActivity.class);
			intent.putExtra(ReadPointRechargeActivity.EXTRA_NAME_READPOINT, mViewModel.bBalance.get());
			intent.putExtra(ReadPointRechargeActivity.EXTRA_NAME_POINTS, mViewModel.bScore.get());
			startActivity(intent);
		}
	};

	/** 阅点充值 */
	public final OnClickCommand bReadPointRechargeClick = new OnClickCommand() {
		@Override
		public void onClick(View view) {
			startActivity(new Intent(PointManageActivity.this, ReadPointRechargeActivity.class));
		}
	};

	@Override
	protected String getContentTitle() {
		return getString(R.string.menu_score_title);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mViewModel = new PointManageViewModel(this, this);
		return bindView(R.layout.point_manage_layout, this, mViewModel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mViewModel.onStart();
	}

	@Override
	protected void onDestroy() {
		if (mViewModel != null) {
			mViewModel.onRelease();
		}
		super.onDestroy();
	}
}
