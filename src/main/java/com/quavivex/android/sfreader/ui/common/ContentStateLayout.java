/*
 * Stacks a content frame under three state views, each added later and so drawn over the earlier
 * ones: a centred progress bar, a tip view with image, text and operation button, and a full-size
 * network-settings prompt. The tip view serves both as a retry prompt, whose click hides it and
 * runs the stored retry Runnable, and as a plain tip with an optional button. A connectivity
 * receiver, registered only once and only while listeners exist, hides the settings prompt when a
 * network comes up and passes the new state to every registered NetworkChangeListener.
 */
package com.quavivex.android.sfreader.ui.common;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivex.android.sfreader.ui.NetworkChangeListener;
import com.quavivex.android.sfreader.ui.TipType;

import java.util.ArrayList;

/**
 * Holds a screen's content with the states shown over it: a loading view, a tip view (a retry
 * prompt, or a tip with an operation button) and a network-settings prompt. It also tells
 * registered listeners of network changes while attached (see startWatchingNetwork).
 */
final class ContentStateLayout extends FrameLayout {

	private final FrameLayout mContentLayout;
	private final ProgressBar mLoadingView;
	private final LinearLayout mTipView;
	private final ImageView mTipImage;
	private final TextView mTipText;
	private final Button mTipOprBtn;
	private final TextView mNetSettingView;
	private AlertDialog mNetSettingDialog;

	/** 重试框显示的提示类型 */
	private TipType mTipType = TipType.request_fail;
	/**
	 * Kept in a field so the click handler of the tip view always runs the listener given to the
	 * latest showRetryView call.
	 */
	private Runnable mRetryListener;
	private Runnable mNetSettingHiddenListener;
	private final ArrayList<NetworkChangeListener> mNetworkListeners = new ArrayList<NetworkChangeListener>();
	private BroadcastReceiver mNetworkReceiver;

	ContentStateLayout(Context context) {
		super(context);
		mContentLayout = new FrameLayout(context);
		addView(mContentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mLoadingView = new ProgressBar(context);
		mLoadingView.setVisibility(View.GONE);
		addView(mLoadingView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		mTipView = new LinearLayout(context);
		mTipView.setOrientation(LinearLayout.VERTICAL);
		mTipView.setGravity(Gravity.CENTER);
		// Clickable so that taps on the visible tip do not fall through to the content underneath.
		mTipView.setClickable(true);
		mTipView.setVisibility(View.GONE);
		mTipImage = new ImageView(context);
		mTipImage.setVisibility(View.GONE);
		mTipView.addView(mTipImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTipText = new TextView(context);
		mTipText.setGravity(Gravity.CENTER);
		mTipView.addView(mTipText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTipOprBtn = new Button(context);
		mTipOprBtn.setVisibility(View.GONE);
		mTipView.addView(mTipOprBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mTipView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mNetSettingView = new TextView(context);
		mNetSettingView.setText("网络不可用，点击设置网络");
		mNetSettingView.setGravity(Gravity.CENTER);
		mNetSettingView.setClickable(true);
		mNetSettingView.setVisibility(View.GONE);
		mNetSettingView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openNetSetting();
			}
		});
		addView(mNetSettingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Replaces the content; null leaves it empty.
	 */
	void setContent(View content) {
		mContentLayout.removeAllViews();
		if (content != null) {
			mContentLayout.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	void setOnNetSettingHiddenListener(Runnable listener) {
		mNetSettingHiddenListener = listener;
	}

	void showLoadView() {
		mLoadingView.setVisibility(View.VISIBLE);
	}

	void hideLoadView() {
		mLoadingView.setVisibility(View.GONE);
	}

	/**
	 * Shows the tip view as a retry prompt telling of the tip type last set; a click hides it and
	 * runs retryListener.
	 */
	void showRetryView(Runnable retryListener) {
		mRetryListener = retryListener;
		hideLoadView();
		// The text is the type's own tip plus the retry suffix; with the default request_fail type
		// it reads as the request-failed tip followed by the retry prompt.
		mTipText.setText(getTipText(mTipType) + "，点击重试");
		mTipView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideRetryView();
				if (mRetryListener != null) {
					mRetryListener.run();
				}
			}
		});
		mTipView.setVisibility(View.VISIBLE);
	}

	void hideRetryView() {
		mTipView.setVisibility(View.GONE);
	}

	/**
	 * Sets the tip type the next retry prompt tells of; isHide hides the operation button.
	 */
	void setTipView(TipType type, Boolean isHide) {
		mTipType = type;
		// A null isHide leaves the button as it is, as does false.
		if (isHide != null && isHide) {
			mTipOprBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows or hides a tip; an empty text shows the type's own one, and the operation button
	 * shows only with a listener.
	 */
	void showTipView(TipType type, boolean isShow, String text, OnClickListener oprListener) {
		if (!isShow) {
			mTipView.setVisibility(View.GONE);
			return;
		}
		mTipType = type;
		hideLoadView();
		mTipText.setText(TextUtils.isEmpty(text) ? getTipText(type) : text);
		// Clears the retry action, so a tap on a plain tip does not rerun a request, while the
		// view stays clickable and keeps swallowing taps.
		mTipView.setOnClickListener(null);
		mTipView.setClickable(true);
		// The operation button always carries the goto_book_city text, whatever the tip type.
		mTipOprBtn.setText(getTipText(TipType.goto_book_city));
		mTipOprBtn.setOnClickListener(oprListener);
		mTipOprBtn.setVisibility(oprListener != null ? View.VISIBLE : View.GONE);
		mTipView.setVisibility(View.VISIBLE);
	}

	void setTipImageResource(int resId) {
		mTipImage.setImageResource(resId);
		// Resource id 0 hides the image, so a later tip without an image shows no stale one.
		mTipImage.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
	}

	void setOprBtnGone() {
		mTipOprBtn.setVisibility(View.GONE);
	}

	void showNetSettingView() {
		hideLoadView();
		mNetSettingView.setVisibility(View.VISIBLE);
	}

	void hideNetSettingView() {
		mNetSettingView.setVisibility(View.GONE);
		// Runs the hidden listener on every hide, whether triggered by the user or by
		// onNetworkChange.
		if (mNetSettingHiddenListener != null) {
			mNetSettingHiddenListener.run();
		}
	}

	void showNetSettingDialog() {
		// The dialog is built once and reused by later calls.
		if (mNetSettingDialog == null) {
			mNetSettingDialog = new AlertDialog.Builder(getContext()).setMessage("网络不可用，是否设置网络？")
					.setPositiveButton("设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							openNetSetting();
						}
					}).setNegativeButton("取消", null).create();
		}
		mNetSettingDialog.show();
	}

	void dismissNetSettingDialog() {
		if (mNetSettingDialog != null && mNetSettingDialog.isShowing()) {
			mNetSettingDialog.dismiss();
		}
	}

	private void openNetSetting() {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// Needed to start the settings screen from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service or no active network both count as unavailable.
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	/**
	 * Tells listener of network changes from now on, with whether a network is up.
	 */
	void registerNetworkChange(NetworkChangeListener listener) {
		// A listener already registered is not added twice, so it is told once per change.
		if (!mNetworkListeners.contains(listener)) {
			mNetworkListeners.add(listener);
		}
		startWatchingNetwork();
	}

	void startWatchingNetwork() {
		// Registers only when no receiver exists yet and some listener is waiting, so repeated
		// calls never stack receivers.
		if (mNetworkReceiver == null && !mNetworkListeners.isEmpty()) {
			mNetworkReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					onNetworkChange(isNetworkAvailable());
				}
			};
			getContext().registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	void stopWatchingNetwork() {
		if (mNetworkReceiver != null) {
			// Nulling the field after unregistering keeps a second stop from unregistering an
			// unknown receiver, which would throw.
			getContext().unregisterReceiver(mNetworkReceiver);
			mNetworkReceiver = null;
		}
	}

	private void onNetworkChange(boolean isEnable) {
		if (isEnable && mNetSettingView.getVisibility() == View.VISIBLE) {
			hideNetSettingView();
		}
		// Iterates a copy so a listener may register another listener during its onChange without
		// breaking the loop.
		for (NetworkChangeListener listener : new ArrayList<NetworkChangeListener>(mNetworkListeners)) {
			listener.onChange(isEnable);
		}
	}

	private static String getTipText(TipType type) {
		switch (type) {
		case no_monthly_service:
			return "没有包月服务";
		case no_info:
			return "暂无个人信息";
		case no_book:
			return "暂无书籍";
		case no_target_book:
			return "暂无目标书籍";
		case non_purchased_book:
			return "非购买书籍";
		case goto_book_city:
			return "前往书城";
		case request_fail:
		// request_fail and any type without a case of its own share this text.
		default:
			return "请求失败";
		}
	}
}
