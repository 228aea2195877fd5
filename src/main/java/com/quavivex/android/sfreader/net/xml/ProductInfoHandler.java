/*
 * Reads a GetContentProductInfoRsp reply into a ResultInfo. isOrdered becomes success, chargeMode
 * becomes message, and productID becomes the credential token. startElement creates the ResultInfo
 * at the response tag and a Credential at ProductInfo, and it opens a buffer for each text tag.
 * characters fills that buffer, and endElement consumes it and then clears it. Tags that end
 * before the response tag are ignored, because endElement does nothing while productInfo is null.
 */
package com.quavivex.android.sfreader.net.xml;

import android.text.TextUtils;

import com.quavivex.android.sfreader.model2.Credential;
import com.quavivex.android.sfreader.model2.ResultInfo;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ProductInfoHandler extends DefaultHandler {

	/**
	 * The result object. It stays null until a GetContentProductInfoRsp start tag is seen.
	 */
	private ResultInfo productInfo;
	private StringBuilder text;
	private byte state;

	public ResultInfo getProductInfo() {
		return productInfo;
	}

	@Override
	public void characters(char[] ch, int start, int length) {

		String temp = new String(ch, start, length);
		
		if (state == 1) {
			if(text != null) {
				text.append(temp);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if(productInfo != null) {
			if (localName.equalsIgnoreCase("isOrdered")) {
				// 是否订购
				if (text != null && !TextUtils.isEmpty(text)) {
					try {
						// Boolean.valueOf returns true only for "true" in any letter case. For
						// example, "1" gives false.
						productInfo.success = Boolean.valueOf(text.toString());
					} catch (Exception e) {
					}
				}
			} else if(localName.equalsIgnoreCase("chargeMode")) {
				if (text != null && !TextUtils.isEmpty(text)) {
					productInfo.message = text.toString();
				}
			} else if(localName.equalsIgnoreCase("productID")) {
				if (text != null) {
					if (productInfo.credential != null) {
						productInfo.credential.token = text.toString();
					}
				}
			} else if(localName.equalsIgnoreCase("productID")) {
				if (text != null) {
					if (productInfo.credential != null) {
						productInfo.credential.refreshToken = text.toString();
					}
				}
			}
		}
		// Cleared after every end tag so that the next text tag starts empty and text between tags
		// is never kept.
		text = null;
		state = 0;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equalsIgnoreCase("isOrdered")
				|| localName.equalsIgnoreCase("chargeMode") 
				|| localName.equalsIgnoreCase("productID") 
				|| localName.equalsIgnoreCase("feeDescription")) {
			
			state = 1;
			this.text = new StringBuilder();
		} else if (localName.equalsIgnoreCase("GetContentProductInfoRsp")) {
			// The response tag must open before ProductInfo, because the next branch writes into
			// this object without checking for null.
			productInfo = new ResultInfo();
		} else if (localName.equalsIgnoreCase("ProductInfo")) {
			// Without this object, productID values are skipped, because endElement writes the
			// token only when credential is non-null.
			productInfo.credential = new Credential();
		}
	}
}
