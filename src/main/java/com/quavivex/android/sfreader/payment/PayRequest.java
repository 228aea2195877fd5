/*
 * Carries the fields of one payment request, which ReadPointPayTask reads through getters, and
 * sends SMS commands through a static helper. Only serialNumber and contentId have setters, while
 * the public bookInfo and quantity fields are assigned directly.
 */
package com.quavivex.android.sfreader.payment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.entity.ProductInfo;
import com.quavivex.android.sfreader.model2.CategoryInfo;
import com.quavivex.android.sfreader.model2.ChapterItem;
import com.quavivex.android.util.Logger2;

public final class PayRequest {

	/**
	 * Plain string read directly by ReadPointPayTask's readPointPayWholestationPkgVoice branch;
	 * getBookInfo returns the ChapterItem field below instead, not this one.
	 */
	public String bookInfo;
	public int quantity;
	private ChapterItem bookInfo2;
	private CategoryInfo orderInfo;
	private ProductInfo shoppingCart;

	private String serialNumber;
	private String totalPrice;
	private String catalogId;
	private String contentId;
	private String giftAccount;
	private String giftVerifyCode;

	public final ChapterItem getBookInfo() {
		return this.bookInfo2;
	}

	public final CategoryInfo getOrderInfo() {
		return this.orderInfo;
	}

	public final ProductInfo getShoppingCart() {
		return this.shoppingCart;
	}

	public final String getSerialNumber() {
		return this.serialNumber;
	}

	public final void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public final String getTotalPrice() {
		return this.totalPrice;
	}

    public final String getCatalogId() {
        return this.catalogId;
    }

	public final String getContentId() {
		return this.contentId;
	}

	public final void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public final String getGiftAccount() {
		return this.giftAccount;
	}

	public final String getGiftVerifyCode() {
		return this.giftVerifyCode;
	}


	public static void sendSms(final Context context, String pn, String mark, String cmd, StartCallback startCallback) {
		// A null or empty command is only logged: no intent is built, startCallback is not called
		// and nothing is sent.
		if (TextUtils.isEmpty(cmd)) {
			Logger2.logInfo("sendShortMsg command is null");
		} else {
			// Both PendingIntents use request code 0 but differ in action, so they remain two
			// distinct broadcasts that SmsManager fires on send and on delivery.
			final PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent("SENT_SMS_ACTION"), 0);
			final PendingIntent deli = PendingIntent.getBroadcast(context, 0, new Intent("DELIVERED_SMS_ACTION"), 0);
			// onStart runs before the text is built and sent, so startCallback must be non-null
			// whenever cmd is non-empty.
			startCallback.onStart();
			String msgxxx = cmd;
			// With a mark, the text joins command, session id and mark with plus signs: cmd A,
			// session S and mark M give A+S+M; without a mark the bare command is sent.
			if (!TextUtils.isEmpty(mark)) {
				final StringBuilder sb = new StringBuilder(cmd);
				sb.append("+");
				sb.append(SessionManager.getInstance().getSessionId());
				sb.append("+");
				sb.append(mark);
				msgxxx = sb.toString();
			}
			Logger2.logFileWithTag("sms", "number = " + pn + " msg = " + msgxxx);
			SmsManager.getDefault().sendTextMessage(pn, null, msgxxx, sent, deli);
		}
	}

}
