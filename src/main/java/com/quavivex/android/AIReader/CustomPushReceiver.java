/*
 * Handles callbacks from the Tencent push SDK. Registration, unregistration and tag results are
 * only logged. When a notification is shown, its title, content and custom arguments are stored as
 * a JSON record keyed by the message id. When that notification is tapped, the record is marked
 * read and the stored JSON is used to open the matching screen. A tap can only navigate if the
 * show callback already stored a record under the same id.
 */
package com.quavivex.android.AIReader;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavivex.android.sfreader.dao.NotifyRecordDao;
import com.quavivex.android.sfreader.entity.NotifyCustomInfo;
import com.quavivex.android.sfreader.entity.NotifyMessage;
import com.quavivex.android.sfreader.ui.specific.Navigator;
import com.quavivex.android.util.Logger2;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息推送接收器
 */
public class CustomPushReceiver extends XGPushBaseReceiver {

	private static final String TAG = "TPush";
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message)
	{
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Logger2.logInfoWithTag(TAG, text);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Logger2.logInfoWithTag(TAG, text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Logger2.logInfoWithTag(TAG, text);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Logger2.logInfoWithTag(TAG, text);
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 获取自定义key-value
		String text = "收到消息:" + message.toString();
		String customContent = message.getCustomContent();
		// Custom content is parsed only when it is non-empty. A JSON error is printed and
		// swallowed, so the log line below still runs.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// "key"为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Logger2.logInfoWithTag(TAG, text);
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		// The numeric message id is turned into the same string key that onNotifactionShowedResult
		// stored the record under.
		String id = String.valueOf(message.getMsgId());
		NotifyRecordDao.getInstance(context).markRead(id);
		// The tap opens what the message points to, as its row in my messages does.
		for (NotifyMessage record : NotifyRecordDao.getInstance(context).queryRecords()) {
			if (id.equals(record.getMsgId())) {
				Intent intent = Navigator.buildIntentForPush(context, new Gson().fromJson(record.getMsgJsonStr(), NotifyCustomInfo.class));
				// Navigator can return null, for example for a type it has no screen for; then
				// nothing is opened but the record stays marked read.
				if (intent != null) {
					// The context here is a receiver context, not an Activity, so Android requires
					// FLAG_ACTIVITY_NEW_TASK to start an activity from it.
					context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				break;
			}
		}
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		String text = "已展示通知 :" + notifiShowedRlt;
		try {
			String id = String.valueOf(notifiShowedRlt.getMsgId());
			NotifyCustomInfo record = new NotifyCustomInfo();
			record.setTitle(notifiShowedRlt.getTitle());
			record.setDescription(notifiShowedRlt.getContent());
			// Type 3 (plain notice) is the default that is kept when there is no custom content.
			record.setType(3);
			String content = notifiShowedRlt.getCustomContent();
			if (!TextUtils.isEmpty(content)) {
				JSONObject jArg = new JSONObject(content);
				Iterator<String> itr = jArg.keys();
				// Only the first key the iterator returns is used. For example, {"book":"123"}
				// gives type 1 with args "123", and any key other than book or project gives type
				// 3.
				if (itr.hasNext()) {
					String key = itr.next();
					record.setArgs(jArg.getString(key));
					// 1: book, 2: project, 3: 普通通知
					record.setType("book".equals(key) ? 1
							: ("project".equals(key) ? 2
									: 3));
				}
			}
			Gson gson = new Gson();
			String json = gson.toJson(record);
			Logger2.logDebug("CustomPush-Message..." + id + ":" + json);
			NotifyRecordDao.getInstance(context).insertRecord(id, json);
			// The record is inserted before listeners are notified so they see it. A JSON error
			// skips both steps but still logs.
			NotifyRecordDao.getInstance(context).notifyChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger2.logInfoWithTag(TAG, text);
	}
}
