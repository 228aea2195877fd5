/*
 * Runs when message data changes: it clears the app's notifications and, if the view model has a
 * message model, starts that model again.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.dao.ChangeListener;

final class MessageDataChangeListener implements ChangeListener {
		final MyMessageViewModel model;

		MessageDataChangeListener(MyMessageViewModel model2) {
			super();
			this.model = model2;
		}

		@Override
		public void onChanged() {
			MyAndroidApplication.clearNotifications(model.getContext());
			if (model.mMyMessageModel != null) {
				model.mMyMessageModel.start();
			}
		}
	}
