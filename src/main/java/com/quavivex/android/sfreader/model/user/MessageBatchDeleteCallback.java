/*
 * After the user confirms, deletes every checked message from NotifyRecordDao and from the bound
 * list, keeps the status-2 counter in step, refreshes the title and leaves edit mode.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.sfreader.dao.NotifyRecordDao;
import com.quavivex.android.sfreader.util.ConfirmCallback;

final class MessageBatchDeleteCallback implements
			ConfirmCallback {
		final MyMessageViewModel model;

		MessageBatchDeleteCallback(MyMessageViewModel model2) {
			super();
			this.model = model2;
		}

		@Override
		public void onConfirm() {
			for (int i = 0; i < model.bItems.size(); i++) {
				MyMessageViewModel.MsgInfo msg = model.bItems.get(i);
				if (msg.bItemCheck.get()) {
					if (msg.msgStatus == 2) {
						if (model.hasreadedCount > 0) {
							model.hasreadedCount--;
						}
					}
					NotifyRecordDao.getInstance(model.getContext()).deleteRecord(msg.msgId);
					model.bItems.remove(i);
					// Stepping back keeps the next item from being skipped: with A and B both
					// checked, removing A at 0 shifts B to 0, and i returns to 0.
					i--;
				}
			}
			model.updateTitleText();
			if (model.mUserActionListener != null) {
				model.mUserActionListener.cancelEditModel();
			}
		}
	}
