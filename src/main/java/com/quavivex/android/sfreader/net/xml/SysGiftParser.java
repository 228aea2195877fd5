/*
 * Collects one AttachmentInfo per Gift element into a list that is never null. A Gift start
 * appends a new item, the size and path elements fill it, and the Gift end closes it.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.AttachmentInfo;

import java.util.ArrayList;

/**
 * 系统赠送阅点的应答：每个Gift元素中的size（阅点数）和path（说明）
 */
public final class SysGiftParser extends LeafTextHandler {

	private final ArrayList<AttachmentInfo> gifts = new ArrayList<AttachmentInfo>();

	private AttachmentInfo gift;

	public ArrayList<AttachmentInfo> getGifts() {
		return gifts;
	}

	@Override
	protected void onStart(String tag) {
		if (tag.equalsIgnoreCase("Gift")) {
			gift = new AttachmentInfo();
			gifts.add(gift);
		}
	}

	@Override
	protected void onEnd(String tag, String text) {
		// Elements outside an open Gift are ignored.
		if (gift == null) {
			return;
		}
		if (tag.equalsIgnoreCase("size")) {
			// size goes through toInt, so "20" gives 20 and empty or non-numeric text gives 0.
			gift.size = toInt(text);
		} else if (tag.equalsIgnoreCase("path")) {
			gift.path = text;
		} else if (tag.equalsIgnoreCase("Gift")) {
			gift = null;
		}
	}
}
