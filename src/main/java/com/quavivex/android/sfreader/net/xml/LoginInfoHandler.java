/*
 * SAX handler that collects login fields and optional client-update details from an XML reply.
 * startElement opens a fresh buffer and sets the state to 1 for each text element it knows, and
 * creates a BookDetail on ClientInfo; characters appends text only in state 1; endElement stores
 * the non-empty buffered text in the matching field, then resets the buffer and state. Update
 * values go into BookDetail's name, author, finished and description fields, and they are dropped
 * when no ClientInfo element came before them. Read the getters once parsing has finished.
 */
package com.quavivex.android.sfreader.net.xml;

import android.text.TextUtils;

import com.quavivex.android.sfreader.model2.BookDetail;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 登陆信息的handler
 * 
 */
public final class LoginInfoHandler extends DefaultHandler {

	// //////////////////////////////////////
	// 结果参数

	/** 用户id */
	private String userId;
	
	/** 手机号 */
	private String phoneNumber;
	/** 游客id */
	private String guestId;
	/** 密码 */
	private String password;

	/** 更新信息 */
	private BookDetail clientInfo;

	// //////////////////////////////////////
	// 内部状态

	/** 数据缓冲区 */
	private StringBuilder textBuffer;
	/** 标记是否处于需要获取数据的节点 */
	private byte parsingState;

	/**
	 * @return the client info
	 */
	public final BookDetail getClientInfo() {
		return clientInfo;
	}

	/**
	 * @return the userId
	 */
	public final String getUserId() {
		return userId;
	}
	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final String getGuestId() {
		return guestId;
	}
	

	@Override
	public final void endElement(String uri, String localName, String name) {
		if (localName.equalsIgnoreCase("userID")) {// 用户Id
			if (!TextUtils.isEmpty(textBuffer)) {
				// A userID element with empty text leaves any earlier value in place.
				userId = textBuffer.toString();
			}
		} else if (localName.equalsIgnoreCase("updateVersion")) {// 更新的版本
			if (!TextUtils.isEmpty(textBuffer) && clientInfo != null) {
				// The version string is kept in BookDetail.name and the download URL in author.
				clientInfo.name = textBuffer.toString();
			}
		} else if (localName.equalsIgnoreCase("updateURL")) {// 下载地址
			if (!TextUtils.isEmpty(textBuffer) && clientInfo != null) {
				clientInfo.author = textBuffer.toString();
			}
		} else if (localName.equalsIgnoreCase("mustUpdate")) {// 是否强制更新
			if (!TextUtils.isEmpty(textBuffer) && clientInfo != null) {
				// Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" gives
				// true and "1" or "yes" give false.
				try {
					// 布尔值是false或true
					clientInfo.finished = Boolean.valueOf(textBuffer.toString());
				} catch (Exception e) {
				}
			}
		} else if (localName.equalsIgnoreCase("updateMessage")) {// 更新说明
			if (!TextUtils.isEmpty(textBuffer) && clientInfo != null) {
				clientInfo.description = textBuffer.toString();
			}
		}else if(localName.equalsIgnoreCase("phoneNumber")){
			if(!TextUtils.isEmpty(textBuffer)){
				phoneNumber = textBuffer.toString();
			}
		}else if(localName.equalsIgnoreCase("guestId")){
			if(!TextUtils.isEmpty(textBuffer)){
				guestId = textBuffer.toString();
			}
		}else if(localName.equalsIgnoreCase("password")){
			if(!TextUtils.isEmpty(textBuffer)){
				password = textBuffer.toString();
			}
		}
		// Clearing on every end tag means text between elements is never kept, and a known element
		// nested in another would discard its parent's partial text.
		textBuffer = null;
		parsingState = 0;
	}

	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		// Names match regardless of case, so userId and USERID both count. This list must stay in
		// step with the branches in endElement, or the text is buffered but never stored.
		if (localName.equalsIgnoreCase("userID")//
				|| localName.equalsIgnoreCase("updateVersion")//
				|| localName.equalsIgnoreCase("mustUpdate")//
				|| localName.equalsIgnoreCase("updateURL")//
				|| localName.equalsIgnoreCase("updateMessage")//
				|| localName.equalsIgnoreCase("phoneNumber")//
				|| localName.equalsIgnoreCase("guestId")//
				|| localName.equalsIgnoreCase("password")){//
			parsingState = 1;
			textBuffer = new StringBuilder();
		} else if (localName.equalsIgnoreCase("ClientInfo")) {// 更新信息
			// A second ClientInfo element replaces the earlier BookDetail, so only update values
			// that follow it survive.
			clientInfo = new BookDetail();
		}

	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		// SAX may deliver one text node in several chunks, so each chunk is appended rather than
		// assigned.
		String tempStr = new String(ch, start, length);
		switch (parsingState) {
		case 1:// 获取数据的标记
			if (textBuffer != null) {
				textBuffer.append(tempStr);
			}
			break;
		}
	}

}
