package cn.com.chinatelecom.account.lib.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the account app's "TelecomAccount" broadcasts and hands on the message id they carry
 * ("MsgID"; 65535 when missing). Registered tells whether the owner has registered it.
 */
public abstract class MsgBroadcastReciver extends BroadcastReceiver {
	public boolean Registered = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("TelecomAccount".equals(intent.getAction())) {
			switchMsg(intent.getIntExtra("MsgID", 65535), intent);
		}
	}

	public abstract void switchMsg(int iMsgID, Intent intent);
}
