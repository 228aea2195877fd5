package com.quavivex.android.sfreader.util;

import android.app.Dialog;

/**
 * 订阅对话框的确认回调
 */
public interface DialogCallback2 {

	/**
	 * Called when the user confirms the order.
	 * 
	 * @param dialog the order dialog
	 * @param payMode the pay mode chosen, such as "sms_order" or "read_point_order"
	 */
	void onAction(Dialog dialog, String payMode);
}
