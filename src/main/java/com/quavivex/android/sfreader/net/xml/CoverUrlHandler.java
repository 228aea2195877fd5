/*
 * SAX handler that pulls the text of a coverUrl element out of an XML reply. startElement opens a
 * buffer and sets the state to 1 on coverUrl, characters appends text only in that state, and
 * endElement copies non-empty text into coverUrl, then drops the buffer and resets the state. When
 * several coverUrl elements carry text, the last one wins. Read getCoverUrl after parsing ends.
 */
package com.quavivex.android.sfreader.net.xml;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 获取封面图片的handler
 * 
 */
public final class CoverUrlHandler extends DefaultHandler {

	// //////////////////////////////////////
	// 结果参数

	/** 封面图片 */
	private String coverUrl = null;
	
	public final String getCoverUrl(){
		return coverUrl;
	}


	// //////////////////////////////////////
	// 内部状态

	/** 数据缓冲区 */
	private StringBuilder textBuffer;
	/** 标记是否处于需要获取数据的节点 */
	private byte parsingState;

	@Override
	public final void endElement(String uri, String localName, String name) {
		if (localName.equalsIgnoreCase("coverUrl")) {// 封面图片url
			if (!TextUtils.isEmpty(textBuffer)) {
				coverUrl = textBuffer.toString();
			}
		} 
		// This runs for every end tag, so text that follows the closing coverUrl tag is never
		// buffered.
		textBuffer = null;
		parsingState = 0;
	}

	@Override
	public final void startElement(String uri, String localName, String name, Attributes attributes) {
		// The GetContentCoverRsp root element needs no action.
		if(localName.equalsIgnoreCase("GetContentCoverRsp")) {
			//nothing
		}else if(localName.equalsIgnoreCase("coverUrl")) {
			parsingState = 1;
			textBuffer = new StringBuilder();
		}

	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		// SAX may split one text node over several calls, so each chunk is appended to the buffer.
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
