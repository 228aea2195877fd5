/*
 * Tap handler for a message row. It first marks a status-2 message as read in storage and on
 * screen, then opens the screen its push info points to, unless its type is 3.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.NotifyRecordDao;
import com.quavivex.android.sfreader.ui.specific.Navigator;

final class MessageItemClickCommand extends OnItemClickCommand {
		final MyMessageViewModel viewModel;

		MessageItemClickCommand(MyMessageViewModel model) {
		    super();
			this.viewModel = model;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The position indexes bItems directly, so that list must be in the adapter's order.
			MyMessageViewModel.MsgInfo msg = viewModel.bItems.get(position);
			if (msg.msgStatus == 2) {
				// The counter is only lowered while above zero, so it never goes negative here.
				if (viewModel.hasreadedCount > 0) {
					viewModel.hasreadedCount--;
				}
				NotifyRecordDao.getInstance(viewModel.getContext()).markRead(msg.msgId);
				viewModel.updateTitleText();
				// Recolors the row's description with the read color so the change shows at once.
				msg.bDescriptionTextColor.set(viewModel.getResources().getColor(R.color.receive_msg_status_readed));
			}
			if(msg.notifyCustomInfo.getType() != 3) {
				Intent intent = Navigator.buildIntentForPush(viewModel.getContext(), msg.notifyCustomInfo);
				intent.putExtra("get_subject_from_my_message_tag", true);
				viewModel.getContext().startActivity(intent);
			}
		}
	}
