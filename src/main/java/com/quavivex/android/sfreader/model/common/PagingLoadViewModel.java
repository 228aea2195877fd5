package com.quavivex.android.sfreader.model.common;

import android.content.Context;

import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;

import gueei.binding.Command;
import gueei.binding.observables.BooleanObservable;

/**
 * View model of a paged list. The first page shows the head loading view, later pages the foot
 * one; bOnScrollCommand (bound with binding:onScroll on the list) loads the next page once the
 * last row comes into sight.
 */
public abstract class PagingLoadViewModel extends BaseLoadNetDataViewModel {

	/** 首页加载中 */
	public final BooleanObservable bHeadLoadingVisibility = new BooleanObservable(false);
	/** 下一页加载中 */
	public final BooleanObservable bFootLoadingVisibility = new BooleanObservable(false);
	/** 列表滚动事件 */
	public final Command bOnScrollCommand = new NextPageScrollCommand(this);

	public PagingLoadViewModel(Context context, NetworkView networkView) {
		super(context, networkView);
	}

	protected abstract PagingLoadModel<?> getPagingLoadModel();

	/**
	 * Loads the next page unless a load is running or every page is loaded.
	 */
	public void loadNextPage() {
		PagingLoadModel<?> model = getPagingLoadModel();
		if (!model.isStart() && model.hasNextPage()) {
			model.loadPage();
		}
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		PagingLoadModel<?> model = getPagingLoadModel();
		if (model != null && model.getTag().equals(tag)) {
			if (model.getLoadedPageCount() == 0) {
				bHeadLoadingVisibility.set(true);
			} else {
				bFootLoadingVisibility.set(true);
			}
		}
		return false;
	}

	/**
	 * A failed load with nothing shown yet offers the retry prompt.
	 */
	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		PagingLoadModel<?> model = getPagingLoadModel();
		if (model != null && model.getTag().equals(tag) && !hasLoadedData()) {
			showRetryView();
		}
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		PagingLoadModel<?> model = getPagingLoadModel();
		if (model != null && model.getTag().equals(tag)) {
			bHeadLoadingVisibility.set(false);
			bFootLoadingVisibility.set(false);
		}
		return false;
	}
}
