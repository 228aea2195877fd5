package com.quavivex.android.sfreader.util;

/**
 * 检查一次查询得到的状态
 */
public interface ResultCheck {

	/**
	 * @param status the status the query returned; "0" is success
	 * @return true to query again, false when the status is final
	 */
	boolean accept(String status);
}
