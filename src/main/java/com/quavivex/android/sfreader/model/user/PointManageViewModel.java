/*
 * Backs the points screen with three loaders that all report to this view model: one fetches the
 * point rules, one converts points by a rule id, and one reloads the user info. onStart shows the
 * cached user's score, total score and balance, and fetches the rules only while mPointRules is
 * empty. onPostLoad tells the results apart by comparing the incoming tag with each model's
 * getTag. Loaded rules rebuild mPointRules and the bound rows in the same order. A conversion
 * shows a toast and starts the user-info load, and the user info then refreshes the three numbers.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.reader.data.PointRule;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.BaseResponse;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

/**
 * 积分管理: the user's points, total points and read points, and the rules that turn points into
 * read points (the open API's point rules). A tap on a rule asks to convert
 * (PointRuleItemClickCommand); a conversion loads the user's info again.
 */
public class PointManageViewModel extends BaseLoadNetDataViewModel {

	/** One rule row. */
	public static class RuleItem {
		/** 兑换所得 */
		public final StringObservable bRewardDesc = new StringObservable();
		/** 所需积分 */
		public final StringObservable bPoints = new StringObservable();
	}

	/** 可用积分 */
	public final StringObservable bScore = new StringObservable();
	/** 累计积分 */
	public final StringObservable bTotalScore = new StringObservable();
	/** 阅点余额 */
	public final StringObservable bBalance = new StringObservable();

	/**
	 * Rebuilt with a single setAll call, so the bound list changes once for each rule load.
	 */
	public final ArrayListObservable<RuleItem> bRuleItems = new ArrayListObservable<RuleItem>(RuleItem.class);
	public final OnItemClickCommand bOnRuleItemClick = new PointRuleItemClickCommand(this);

	/** the rules shown, in the order of the rows */
	final ArrayList<PointRule> mPointRules = new ArrayList<PointRule>();

	/**
	 * Fetches the rules through AuthorizeUrlProvider; onStart starts it with no parameters.
	 */
	private final BaseLoadNetDataModel<ArrayList<PointRule>> mPointRuleModel = new BaseLoadNetDataModel<ArrayList<PointRule>>() {
		@Override
		protected ArrayList<PointRule> onLoad(Object... params) {
			return AuthorizeUrlProvider.getInstance().getPointRules();
		}
	};

	/** converts by the rule id given to start */
	final BaseLoadNetDataModel<BaseResponse> mPointConvertModel = new BaseLoadNetDataModel<BaseResponse>() {
		@Override
		protected BaseResponse onLoad(Object... params) throws NewsException {
			// Expects the rule id as the first start parameter and sends its toString form.
			return AuthorizeUrlProvider.getInstance().convertPoint(params[0].toString());
		}
	};

	/**
	 * Takes the stored user id, account and password when onPostLoad starts it after a conversion.
	 */
	private final UserInfoModelLeyue mUserInfoModel = new UserInfoModelLeyue();

	public PointManageViewModel(Context context, NetworkView networkView) {
		super(context, networkView);
		// All three models share this view model as their callback, so onFail and onPostLoad must
		// check the tag to tell them apart.
		mPointRuleModel.addCallBack(this);
		mPointConvertModel.addCallBack(this);
		mUserInfoModel.addCallBack(this);
	}

	/**
	 * Shows the cached user info and loads the rules.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EntityCache.getInstance();
		showUserInfo(EntityCache.getUserInfo());
		// Rules are kept across restarts of the screen; once loaded, they are not fetched again.
		if (mPointRules.isEmpty()) {
			mPointRuleModel.start();
		}
	}

	@Override
	public void onRelease() {
		super.onRelease();
		// Cancels all three loaders, including a conversion that is still running.
		mPointRuleModel.cancel();
		mPointConvertModel.cancel();
		mUserInfoModel.cancel();
	}

	private void showUserInfo(UserInfo2 userInfo) {
		// A missing user info or an empty field shows "0" rather than an empty string.
		bScore.set(valueOrZero(userInfo == null ? null : userInfo.getScore()));
		bTotalScore.set(valueOrZero(userInfo == null ? null : userInfo.getTotalScore()));
		bBalance.set(valueOrZero(userInfo == null ? null : userInfo.getBalance()));
	}

	private static String valueOrZero(String value) {
		return TextUtils.isEmpty(value) ? "0" : value;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		// Only a failed conversion shows a toast; failed rule or user-info loads are not reported
		// here.
		if (mPointConvertModel.getTag().equals(tag)) {
			// The server's message is used only for a NewsException whose error info has a
			// non-empty message; in every other case the generic network error is shown.
			BaseResponse error = e instanceof NewsException ? ((NewsException) e).getErrorInfo() : null;
			String message = error == null ? null : error.getSurfingMsg();
			if (TextUtils.isEmpty(message)) {
				ToastUtils.showShortToastRes(getContext(), R.string.error_network);
			} else {
				ToastUtils.showShortToast(getContext(), message);
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// Hidden first, so even a cancelled or null result ends the load view.
		hideLoadView();
		if (isCancel || result == null) {
			return false;
		}
		// Each branch matches the tag against one of the three models.
		if (mPointRuleModel.getTag().equals(tag)) {
			mPointRules.clear();
			// The cast holds because only the rule model's tag leads into this branch.
			mPointRules.addAll((ArrayList<PointRule>) result);
			ArrayList<RuleItem> items = new ArrayList<RuleItem>();
			for (PointRule rule : mPointRules) {
				RuleItem item = new RuleItem();
				item.bRewardDesc.set(rule.getRewardDesc());
				// The points are formatted into the point_rule_points string; the reward
				// description is shown as received.
				item.bPoints.set(getString(R.string.point_rule_points, rule.getPoints()));
				items.add(item);
			}
			bRuleItems.setAll(items);
		} else if (mPointConvertModel.getTag().equals(tag)) {
			ToastUtils.showShortToastRes(getContext(), R.string.convert_success);
			UserPrefs prefs = UserPrefs.getInstance(getContext());
			// After a successful conversion the user info is fetched again, so the new score and
			// balance come from the server rather than being worked out here.
			mUserInfoModel.start(prefs.getUserId(), prefs.getAccount(), prefs.getPassword());
		} else if (mUserInfoModel.getTag().equals(tag)) {
			showUserInfo((UserInfo2) result);
		}
		return false;
	}

	@Override
	protected boolean hasLoadedData() {
		// Data counts as loaded once at least one rule is held; an empty rule list keeps this
		// false.
		return !mPointRules.isEmpty();
	}
}
