/*
 * Builds a ListResult of ReadticketItem cards. Each ReadPointCard start appends a new item, the
 * cardId, name and amount elements fill the open card, and its end closes it. totalRecordCount is
 * read wherever it appears.
 */
package com.quavivex.android.sfreader.net.xml;

import com.quavivex.android.sfreader.model2.ListResult;
import com.quavivex.android.sfreader.model2.ReadticketItem;

import java.util.ArrayList;

/**
 * 未使用阅点券的应答：totalRecordCount，以及每个ReadPointCard元素中的cardId、name、amount
 */
public final class UnusedCardParser extends LeafTextHandler {

	private final ListResult unusedCards = new ListResult();

	private ReadticketItem card;

	public ListResult getUnusedCards() {
		return unusedCards;
	}

	@Override
	protected void onStart(String tag) {
		if (tag.equalsIgnoreCase("ReadPointCard")) {
			card = new ReadticketItem();
			if (unusedCards.items == null) {
				unusedCards.items = new ArrayList<ReadticketItem>();
			}
			unusedCards.items.add(card);
		}
	}

	@Override
	protected void onEnd(String tag, String text) {
		// Tested before the open-card check, so the total counts outside a card; toInt gives 0 for
		// text such as "" or "1,000".
		if (tag.equalsIgnoreCase("totalRecordCount")) {
			unusedCards.total = toInt(text);
		} else if (card == null) {
			return;
		} else if (tag.equalsIgnoreCase("cardId")) {
			card.cardId = text;
		} else if (tag.equalsIgnoreCase("name")) {
			card.name = text;
		} else if (tag.equalsIgnoreCase("amount")) {
			card.amount = toInt(text);
		} else if (tag.equalsIgnoreCase("ReadPointCard")) {
			// Once the card is closed, a name or amount outside any card is ignored.
			card = null;
		}
	}
}
