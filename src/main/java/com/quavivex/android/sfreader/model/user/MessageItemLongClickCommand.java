/*
 * A long press on any message row switches the list into edit mode: checkboxes appear, isEdit is
 * set and the listener's right button is enabled. The pressed row itself is not checked.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemLongClickedCommand;

final class MessageItemLongClickCommand extends OnItemLongClickedCommand {
		final MyMessageViewModel viewModel;

		MessageItemLongClickCommand(MyMessageViewModel model) {
			super();
			this.viewModel = model;
		}

		@Override
		public void onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
			viewModel.setMsgItemCheckBoxVisible(true);
			viewModel.isEdit = true;
			if (viewModel.mUserActionListener != null) {
				viewModel.mUserActionListener.setButtonRightEnable(true);
			}
		}
	}
