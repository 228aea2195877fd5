package com.quavivex.android.sfreader.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quavivex.android.binding.app.PreBindViewListener;
import com.quavivex.android.sfreader.ui.NetworkChangeListener;
import com.quavivex.android.sfreader.ui.NetworkView;

/**
 * A panel whose data comes from the network: over its content it shows a loading view, a retry
 * prompt and a network-settings prompt, and tells registered listeners of network changes while
 * it is alive.
 */
public abstract class BaseNetPanelView extends BasePanelView implements NetworkView {

	private final ContentStateLayout mStateLayout;
	private final FrameLayout mContentLayout;

	public BaseNetPanelView(Context context) {
		super(context);
		mStateLayout = new ContentStateLayout(context);
		mContentLayout = new FrameLayout(context);
		mStateLayout.setContent(mContentLayout);
		addView(mStateLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Same as bindContentView: the content goes under the loading and prompt views.
	 */
	public View bindLayout(int layoutId, PreBindViewListener listener, Object... viewModels) {
		return bindContentView(layoutId, listener, viewModels);
	}

	@Override
	protected FrameLayout getContentContainer() {
		return mContentLayout;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mStateLayout.startWatchingNetwork();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (!isSoftDetached()) {
			mStateLayout.stopWatchingNetwork();
			mStateLayout.dismissNetSettingDialog();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void showLoadView() {
		mStateLayout.showLoadView();
	}

	@Override
	public void hideLoadView() {
		mStateLayout.hideLoadView();
	}

	@Override
	public void showRetryView(Runnable retryListener) {
		mStateLayout.showRetryView(retryListener);
	}

	@Override
	public void hideRetryView() {
		mStateLayout.hideRetryView();
	}

	@Override
	public void showNetSettingView() {
		mStateLayout.showNetSettingView();
	}

	@Override
	public void hideNetSettingView() {
		mStateLayout.hideNetSettingView();
	}

	@Override
	public void showNetSettingDialog() {
		mStateLayout.showNetSettingDialog();
	}

	@Override
	public void registerNetworkChange(NetworkChangeListener networkListener) {
		mStateLayout.registerNetworkChange(networkListener);
	}
}
