/*
 * Turns a server error code string into a localized message from the app's string resources, and
 * falls back to a common message for any code it does not know.
 */
package com.quavivex.android.sfreader.net.news;

import android.content.Context;

import com.quavivex.android.sfreader.R;

/**
 * [处理服务器返回code，返回对应的提示文字]
 */ 
public final class ErrorMessages {
	/**
	 * errorCode must not be null, since each branch calls equals on it. The codes are all
	 * distinct, so the order of the branches does not matter: 20110 is tested after 20207 but
	 * still maps to its own string.
	 */
	public static String getErrorMessage(Context cxt, String errorCode) {
		
		// -1 marks that no code matched. Generated resource ids are never -1, so this value cannot
		// collide with a real entry.
		int strId = -1;
		if( errorCode.equals("10001") ) {
			strId = R.string.news_error_code_10001;
		} else if( errorCode.equals("10002") ) {
			strId = R.string.news_error_code_10002;
		} else if( errorCode.equals("10003") ) {
			strId = R.string.news_error_code_10003;
		} else if( errorCode.equals("20001") ) {
			strId = R.string.news_error_code_20001;
		} else if( errorCode.equals("20002") ) {
			strId = R.string.news_error_code_20002;
		} else if( errorCode.equals("20003") ) {
			strId = R.string.news_error_code_20003;
		} else if( errorCode.equals("20101") ) {
			strId = R.string.news_error_code_20101;
		} else if( errorCode.equals("20102") ) {
			strId = R.string.news_error_code_20102;
		} else if( errorCode.equals("20103") ) {
			strId = R.string.news_error_code_20103;
		} else if( errorCode.equals("20104") ) {
			strId = R.string.news_error_code_20104;
		} else if( errorCode.equals("20105") ) {
			strId = R.string.news_error_code_20105;
		} else if( errorCode.equals("20106") ) {
			strId = R.string.news_error_code_20106;
		} else if( errorCode.equals("20107") ) {
			strId = R.string.news_error_code_20107;
		} else if( errorCode.equals("20108") ) {
			strId = R.string.news_error_code_20108;
		} else if( errorCode.equals("20109") ) {
			strId = R.string.news_error_code_20109;
		} else if( errorCode.equals("20201") ) {
			strId = R.string.news_error_code_20201;
		} else if( errorCode.equals("20202") ) {
			strId = R.string.news_error_code_20202;
		} else if( errorCode.equals("20203") ) {
			strId = R.string.news_error_code_20203;
		} else if( errorCode.equals("20204") ) {
			strId = R.string.news_error_code_20204;
		} else if( errorCode.equals("20205") ) {
			strId = R.string.news_error_code_20205;
		} else if( errorCode.equals("20206") ) {
			strId = R.string.news_error_code_20206;
		} else if( errorCode.equals("20207") ) {
			strId = R.string.news_error_code_20207;
		} else if( errorCode.equals("20110") ) {
			strId = R.string.news_error_code_20110;
		} else if( errorCode.equals("20208") ) {
			strId = R.string.news_error_code_20208;
		}
		
		// Any code that is not listed, such as 99999, ends up here and gets the common message.
		if( strId == -1 ) {
			strId = R.string.news_error_commom;
		}
		
		return cxt.getString(strId);
	}
}
