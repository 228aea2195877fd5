package com.quavivex.android.sfreader.model.search;

import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.util.ToastUtils;

import gueei.binding.Command;

final class SearchCommand extends Command {

	SearchCommand(SearchListViewModel target) {
		viewModel = target;
	}

	final SearchListViewModel viewModel;

	@Override
	public final void Invoke(View arg0, Object... arg1) {
		// Empty text and text made only of spaces are rejected; other text passes through
		// getTrimText to the search.
		if (!TextUtils.isEmpty(viewModel.bSearchBoxContent.get())
				&& TextUtils.getTrimmedLength(viewModel.bSearchBoxContent.get()) > 0) {
			viewModel.bSearchKeywordVisible.set(false);
			viewModel.mUserAction.searchAction(viewModel.getTrimText(viewModel.bSearchBoxContent.get()), false);
		} else {
			ToastUtils.showShortToast(viewModel.getContext(), "请输入您要搜索的内容");
		}
	}

	
}
