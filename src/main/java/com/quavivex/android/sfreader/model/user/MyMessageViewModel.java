/*
 * Turns the stored push messages into bound rows and keeps edit mode and the unread count in the
 * title in step with them. onStart sets a change listener on NotifyRecordDao and starts
 * MyMessageModel, which reports back to this view model through onPreLoad and onPostLoad. Each
 * message's JSON becomes a MsgInfo, unread ones are counted, and the new rows replace bItems. The
 * edit-mode flag outlives each reload and is applied again to the new rows, and the delete button
 * asks for confirmation before handing over to MessageBatchDeleteCallback.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.binding.command.OnItemLongClickedCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.NotifyRecordDao;
import com.quavivex.android.sfreader.entity.NotifyCustomInfo;
import com.quavivex.android.sfreader.entity.NotifyMessage;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.DialogUtils;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

/**
 * 我的消息: the pushed messages stored for the user, newest first. A tap opens what a message
 * points at and marks it read; a long press enters edit mode, where checked messages can be
 * deleted together. The title counts the unread messages (status 2).
 */
public class MyMessageViewModel extends BaseLoadNetDataViewModel {

	/**
	 * The screen's title bar and tip view.
	 */
	public interface UserActionListener {
		void setButtonRightEnable(boolean enable);

		/**
		 * Gets the text built by updateTitleText, with or without the unread count.
		 */
		void setTitle(String title);

		/** 显示暂无消息 */
		void setNotDataView();

		/** 退出编辑模式 */
		void cancelEditModel();
	}

	/** 未读消息的状态 */
	static final int STATUS_UNREAD = 2;

	/**
	 * One message row.
	 */
	public static class MsgInfo {
		public final StringObservable bTitle = new StringObservable();
		public final StringObservable bDescription = new StringObservable();
		public final StringObservable bCreateTime = new StringObservable();
		/**
		 * Resolved from a color resource in newMsgInfo, so unread rows are drawn in a different
		 * color from read ones.
		 */
		public final IntegerObservable bDescriptionTextColor = new IntegerObservable();
		/**
		 * Starts GONE; setMsgItemCheckBoxVisible switches it for every row when edit mode changes.
		 */
		public final IntegerObservable bCheckBoxVisibility = new IntegerObservable(View.GONE);
		/**
		 * Read by deleteButtonOnClick to find whether anything is checked; reset to false when
		 * edit mode is left.
		 */
		public final BooleanObservable bItemCheck = new BooleanObservable(false);

		/**
		 * These three are package-private, so other classes in this package can reach them without
		 * binding.
		 */
		String msgId;
		int msgStatus;
		NotifyCustomInfo notifyCustomInfo;
	}

	/**
	 * Holds rows in the order of mDataSource, minus any message whose JSON could not be read.
	 */
	public final ArrayListObservable<MsgInfo> bItems = new ArrayListObservable<MsgInfo>(MsgInfo.class);

	public final OnItemClickCommand bOnItemClickCommand = new MessageItemClickCommand(this);
	public final OnItemLongClickedCommand bOnItemLongClickCommand = new MessageItemLongClickCommand(this);

	/**
	 * Registered in the constructor with this view model as its callback.
	 */
	final MyMessageModel mMyMessageModel = new MyMessageModel();

	/**
	 * May be null; updateTitleText and onPostLoad both check before calling it.
	 */
	UserActionListener mUserActionListener;

	/** 未读消息数 */
	int hasreadedCount;

	/**
	 * Survives reloads: onPostLoad passes it back to setMsgItemCheckBoxVisible so the new rows
	 * show the same mode.
	 */
	boolean isEdit;

	private final Activity mActivity;

	/**
	 * Stays null until the first load that is not cancelled; hasLoadedData depends on that.
	 */
	private ArrayList<NotifyMessage> mDataSource;

	public MyMessageViewModel(Context context, NetworkView networkView, Activity activity) {
		super(context, networkView);
		mActivity = activity;
		mMyMessageModel.addCallBack(this);
	}

	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	/**
	 * Loads the messages, and again whenever the stored messages change.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// onRelease sets the DAO's listener back to null.
		NotifyRecordDao.getInstance(getContext()).setListener(new MessageDataChangeListener(this));
		mMyMessageModel.start();
	}

	@Override
	public void onRelease() {
		super.onRelease();
		NotifyRecordDao.getInstance(getContext()).setListener(null);
		mMyMessageModel.cancel();
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// Hidden before the cancel check, so a cancelled load does not leave the load view
		// showing.
		hideLoadView();
		if (isCancel) {
			return false;
		}
		// Any other result, null included, becomes an empty list, so mDataSource is non-null after
		// every load that is not cancelled.
		mDataSource = result instanceof ArrayList ? (ArrayList<NotifyMessage>) result : new ArrayList<NotifyMessage>();
		Gson gson = new Gson();
		ArrayList<MsgInfo> items = new ArrayList<MsgInfo>();
		// Reset before counting so a reload does not add to the old total; messages with statuses
		// 2, 1, 2 give a count of 2.
		hasreadedCount = 0;
		for (NotifyMessage message : mDataSource) {
			MsgInfo item = newMsgInfo(gson, message);
			// An unreadable message is neither shown nor counted.
			if (item == null) {
				continue;
			}
			if (item.msgStatus == STATUS_UNREAD) {
				hasreadedCount++;
			}
			items.add(item);
		}
		bItems.setAll(items);
		// New MsgInfo rows start with check boxes hidden and unchecked, so edit mode has to be
		// applied to them again.
		setMsgItemCheckBoxVisible(isEdit);
		updateTitleText();
		// The no-data view is only requested when nothing is left to show; a list with rows does
		// not call back.
		if (items.isEmpty() && mUserActionListener != null) {
			mUserActionListener.setNotDataView();
		}
		return false;
	}

	/**
	 * A row for message; null when its stored JSON cannot be read.
	 */
	private MsgInfo newMsgInfo(Gson gson, NotifyMessage message) {
		NotifyCustomInfo info;
		try {
			// A parse error and a null result are handled alike below: the message gets no row.
			info = gson.fromJson(message.getMsgJsonStr(), NotifyCustomInfo.class);
		} catch (JsonParseException e) {
			info = null;
		}
		if (info == null) {
			return null;
		}
		MsgInfo item = new MsgInfo();
		item.msgId = message.getMsgId();
		item.msgStatus = message.getStatus();
		item.notifyCustomInfo = info;
		item.bTitle.set(info.getTitle());
		item.bDescription.set(info.getDescription());
		item.bCreateTime.set(message.getCreateTime());
		item.bDescriptionTextColor.set(getResources().getColor(
				item.msgStatus == STATUS_UNREAD ? R.color.receive_msg_status_unread : R.color.receive_msg_status_readed));
		return item;
	}

	@Override
	protected boolean hasLoadedData() {
		return mDataSource != null;
	}

	/**
	 * 我的消息, with the unread count when there are unread messages.
	 */
	final void updateTitleText() {
		if (mUserActionListener == null) {
			return;
		}
		if (hasreadedCount > 0) {
			// With a count of 3, the title string is formatted with 3 as its argument.
			mUserActionListener.setTitle(getString(R.string.my_msg_title_with_value, hasreadedCount));
		} else {
			mUserActionListener.setTitle(getString(R.string.my_msg_title));
		}
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Shows or hides the check boxes; hiding them leaves edit mode and unchecks every message.
	 */
	public void setMsgItemCheckBoxVisible(boolean visible) {
		// Showing the boxes leaves each row's check as it was; only hiding them clears the checks.
		isEdit = visible;
		for (MsgInfo item : bItems) {
			item.bCheckBoxVisibility.set(visible ? View.VISIBLE : View.GONE);
			if (!visible) {
				item.bItemCheck.set(false);
			}
		}
	}

	/**
	 * Asks before deleting the checked messages; with none checked it only says so.
	 */
	public void deleteButtonOnClick() {
		// The loop stops at the first checked row.
		boolean anyChecked = false;
		for (MsgInfo item : bItems) {
			if (item.bItemCheck.get()) {
				anyChecked = true;
				break;
			}
		}
		if (!anyChecked) {
			DialogUtils.createCustomDialog(mActivity, getString(R.string.delete_msg),
					getString(R.string.system_msg_delete_on_selected_tip), R.string.ok, null);
			return;
		}
		// The callback gets this view model; the cancel button has no callback.
		DialogUtils.createCustomDialogWithCancel(mActivity, getString(R.string.delete_msg),
				getString(R.string.system_msg_delete_tip), R.string.ok, R.string.cancel,
				new MessageBatchDeleteCallback(this), null);
	}
}
