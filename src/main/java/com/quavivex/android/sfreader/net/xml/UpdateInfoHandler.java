/*
 * SAX handler that reads a client-update check reply: the user ID, MDN, account, and the
 * ClientInfo update details. startElement opens a fresh buffer and sets the state to 1 for each
 * known text element, and creates a BookDetail on ClientInfo; characters appends text only in that
 * state; endElement stores the buffered text in the matching field and resets the buffer and
 * state. Update values land in BookDetail's name, author, finished and description fields and are
 * dropped without a preceding ClientInfo. Read the getters after parsing ends.
 */
package com.quavivex.android.sfreader.net.xml;

import android.text.TextUtils;

import com.quavivex.android.sfreader.model2.BookDetail;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * 检查客户端升级的handler
 */
public final class UpdateInfoHandler extends DefaultHandler {

	// //////////////////////////////////////
	// 结果参数

	/** 用户id */
	private String userId;
	
	/** account */
	private String account;
	
	/** mdn */
	private String mdn;
	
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
	
	/**
	 * @return the user account
	 */
	public final String getAccount(){
		return account;
	}

	/*
	 * (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public final void endElement(String uri, String localName, String name) {
		if (localName.equalsIgnoreCase("userID")) {// 用户Id
			if (!TextUtils.isEmpty(textBuffer)) {
				// Empty userID text leaves any earlier value in place.
				userId = textBuffer.toString();
			}
		} else if (localName.equalsIgnoreCase("updateVersion")) {// 更新的版本
			if (!TextUtils.isEmpty(textBuffer) && clientInfo != null) {
				// The version string is stored in BookDetail.name and the download URL in author.
				clientInfo.name = textBuffer.toString();
			}
		} else if (localName.equalsIgnoreCase("updateURL")) {// 下载地址
			if (!TextUtils.isEmpty(textBuffer) && clientInfo != null) {
				clientInfo.author = textBuffer.toString();
			}
		} else if (localName.equalsIgnoreCase("mustUpdate")) {// 是否强制更新
			if (!TextUtils.isEmpty(textBuffer) && clientInfo != null) {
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
		}else if(localName.equalsIgnoreCase("MDN")){
			// Unlike the other fields, MDN and account check only that a buffer exists, so an
			// empty element stores an empty string over any earlier value.
			if(textBuffer != null){
				mdn = textBuffer.toString();
			}
		}else if(localName.equalsIgnoreCase("account")){
			if(textBuffer != null){
				account = textBuffer.toString();
			}
		}
		// Resetting on every end tag keeps text between elements out of the buffer, and a known
		// element nested in another discards its parent's partial text.
		textBuffer = null;
		parsingState = 0;
	}

	/*
	 * (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String,
	 * org.xml.sax.Attributes)
	 */
	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		// Names match regardless of case. This list must match the branches in endElement,
		// otherwise text is buffered and then thrown away unstored.
		if (localName.equalsIgnoreCase("userID")//
				|| localName.equalsIgnoreCase("updateVersion")//
				|| localName.equalsIgnoreCase("mustUpdate")//
				|| localName.equalsIgnoreCase("updateURL")//
				|| localName.equalsIgnoreCase("updateMessage")//
				|| localName.equalsIgnoreCase("MDN")//
				|| localName.equalsIgnoreCase("account")){//
			parsingState = 1;
			textBuffer = new StringBuilder();
		} else if (localName.equalsIgnoreCase("ClientInfo")) {// 更新信息
			// A later ClientInfo element replaces the earlier BookDetail, losing values read
			// before it.
			clientInfo = new BookDetail();
		}

	}

	/*
	 * (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public final void characters(char[] ch, int start, int length) {
		// One text node may arrive over several calls, so the chunks are appended in order.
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
