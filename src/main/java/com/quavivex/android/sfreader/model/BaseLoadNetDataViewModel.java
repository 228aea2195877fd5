package com.quavivex.android.sfreader.model;

import android.content.Context;

import com.quavivex.android.core.Restartable;
import com.quavivex.android.sfreader.ui.NetworkChangeListener;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.RetryListener;

/**
 * View model whose data comes from the network. Its screen (a NetworkView) shows a retry prompt
 * after a failed load and a network-settings prompt when a load cannot start for lack of
 * network; retry, or the network coming back while nothing is loaded, restarts the last task.
 */
public abstract class BaseLoadNetDataViewModel extends BaseLoadDataViewModel implements NetworkChangeListener {

	/** 最近一次尝试启动的任务，重试时再次启动 */
	Restartable mLastTask;
	/** 重试框点击监听 */
	RetryListener mRetryClickListener;

	public BaseLoadNetDataViewModel(Context context, NetworkView networkView) {
		super(context, networkView);
		if (networkView != null) {
			networkView.registerNetworkChange(this);
		}
	}

	/**
	 * True once data has been loaded; until then a network change restarts the last task.
	 */
	protected abstract boolean hasLoadedData();

	protected NetworkView getNetworkView() {
		return (NetworkView) getCallBack();
	}

	public void setRetryClickListener(RetryListener listener) {
		mRetryClickListener = listener;
	}

	/**
	 * Starts task if it is stopped and still needs to run, and remembers it for retry.
	 */
	public void tryStartNetTack(Restartable task) {
		mLastTask = task;
		if (task.isStop() && task.isNeedReStart()) {
			hideRetryView();
			hideNetSettingView();
			task.start();
		}
	}

	/**
	 * A load refused for lack of network shows the network-settings prompt.
	 */
	@Override
	public boolean onStartFail(String tag, String why, Object... params) {
		if (BaseLoadNetDataModel.START_RESULT_NOT_NET.equals(why)) {
			hideLoadView();
			showNetSettingView();
		}
		return false;
	}

	@Override
	public void onChange(boolean isEnable) {
		if (isEnable && mLastTask != null && !hasLoadedData()) {
			tryStartNetTack(mLastTask);
		}
	}

	/**
	 * Shows the retry prompt; a click on it restarts the last task.
	 */
	public void showRetryView() {
		NetworkView view = getNetworkView();
		if (view != null) {
			view.showRetryView(new RetryTask(this));
		}
	}

	public void hideRetryView() {
		NetworkView view = getNetworkView();
		if (view != null) {
			view.hideRetryView();
		}
	}

	public void showNetSettingView() {
		NetworkView view = getNetworkView();
		if (view != null) {
			view.showNetSettingView();
		}
	}

	public void hideNetSettingView() {
		NetworkView view = getNetworkView();
		if (view != null) {
			view.hideNetSettingView();
		}
	}
}
