/*
 * Edit-completion callback that copies EntityCache's user info into the view model's data source
 * and then redraws the view.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.ui.person.PersonInfoActionCallback;

/**
 * 
 * 修改完成回调,刷新数据源
 */
final class PersonInfoRefreshCallback implements PersonInfoActionCallback {

	final PersonInfoViewModel viewModel;

	PersonInfoRefreshCallback(PersonInfoViewModel viewModel) {
		this.viewModel = viewModel;
	}
	
	@Override
	public void execute() {
		EntityCache.getInstance();
		UserInfo2 userInfo = EntityCache.getUserInfo();
		// The data source is replaced before refreshView, so the redraw reads the new user info.
		viewModel.mDataSource = userInfo;
		viewModel.refreshView();
	}
};
