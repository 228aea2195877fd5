/*
 * Reads a list of BoundInfo elements into ProductInfo objects. At each BoundInfo start tag,
 * startElement creates a ProductInfo and appends it to the list, and it opens a fresh text buffer
 * at each of the five field tags. characters appends text only while that buffer is open.
 * endElement copies the buffered text into a field of the current ProductInfo and then closes the
 * buffer. Callers read the result through getBoundInfos once parsing ends.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.ProductInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class BoundInfoHandler extends DefaultHandler {

	/**
	 * Grows in document order. Each item is added at its start tag, so fields filled in later
	 * still land on the listed object.
	 */
	private ArrayList<ProductInfo> boundInfos = new ArrayList<ProductInfo>();
	
	private StringBuilder text;
	/**
	 * Set to 1 only between the start and end of one of the five field tags, and 0 otherwise, so
	 * whitespace between elements is ignored.
	 */
	private byte state;

	private ProductInfo boundInfo;

	public ArrayList<ProductInfo> getBoundInfos() {
		return boundInfos;
	}

	@Override
	public void characters(char[] ch, int start, int length) {

		// The parser may split one tag's text across several calls, so the pieces are appended
		// rather than assigned.
		String temp = new String(ch, start, length);

		if (state == 1) {
			if (text != null) {
				text.append(temp);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The mapping is nickname to id, channel to name, secret to unit, token to price and uid
		// to description. A field tag seen before any BoundInfo is dropped because boundInfo is
		// still null.
		if (localName.equalsIgnoreCase("nickname")) {
			
			if (text != null) {
				if (boundInfo != null) {
					boundInfo.id = text.toString();
				}
			}
		}else if (localName.equalsIgnoreCase("channel")) {
			
			if (text != null) {
				if (boundInfo != null) {
					boundInfo.name = text.toString();
				}
			}
		}else if (localName.equalsIgnoreCase("secret")) {
			
			if (text != null) {
				if (boundInfo != null) {
					boundInfo.unit = text.toString();
				}
			}
		}else if (localName.equalsIgnoreCase("token")) {
			
			if (text != null) {
				if (boundInfo != null) {
					boundInfo.price = text.toString();
				}
			}
		}else if (localName.equalsIgnoreCase("uid")) {
			
			if (text != null) {
				if (boundInfo != null) {
					boundInfo.description = text.toString();
				}
			}
		}
		// Reset after every end tag, including unlisted ones, so the next field always starts from
		// an empty buffer.
		text = null;
		state = 0;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equalsIgnoreCase("nickname")
				|| localName.equalsIgnoreCase("secret")
				|| localName.equalsIgnoreCase("token")
				|| localName.equalsIgnoreCase("uid")
				|| localName.equalsIgnoreCase("channel")) {
			this.state = 1;
			this.text = new StringBuilder();
		} else if (localName.equalsIgnoreCase("BoundInfo")) {
			boundInfo = new ProductInfo();
			boundInfos.add(boundInfo);
		}
	}
}
