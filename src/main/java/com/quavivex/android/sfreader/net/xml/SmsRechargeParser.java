/*
 * Builds a TicketInfo from the code, name and url elements, wherever they occur. It is created on
 * the first of them, so getTicketInfo returns null when the response holds none.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.TicketInfo;

/**
 * 短代充值的应答：code、name、url
 */
public final class SmsRechargeParser extends LeafTextHandler {

	private TicketInfo ticketInfo;

	public TicketInfo getTicketInfo() {
		return ticketInfo;
	}

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("code")) {
			ticket().code = text;
		} else if (tag.equalsIgnoreCase("name")) {
			ticket().name = text;
		} else if (tag.equalsIgnoreCase("url")) {
			ticket().url = text;
		}
	}

	/**
	 * Creating the object on first use puts all three fields into the same instance.
	 */
	private TicketInfo ticket() {
		if (ticketInfo == null) {
			ticketInfo = new TicketInfo();
		}
		return ticketInfo;
	}
}
