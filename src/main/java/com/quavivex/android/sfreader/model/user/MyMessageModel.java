/*
 * Loads the user's notification messages from the notify-record DAO's stored records rather than
 * the network, and ignores any load parameters passed in.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.sfreader.dao.NotifyRecordDao;
import com.quavivex.android.sfreader.entity.NotifyMessage;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MyMessageModel extends BaseLoadNetDataModel<ArrayList<NotifyMessage>>{

	@Override
	protected ArrayList<NotifyMessage> onLoad(Object... params) {
		return NotifyRecordDao.getInstance(getContext()).queryRecords();
	}

}
