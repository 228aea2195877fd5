/*
 * Lists ReadticketItem rows: count, item, id and view requests all go through DelegatingAdapter to
 * a ReadticketAdapter built over the same list.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import com.quavivex.android.sfreader.model2.ReadticketItem;
import com.quavivex.android.sfreader.ui.pay.ReadticketRechargeActivity;

import java.util.ArrayList;

/**
 * 阅点券充值列表适配器: the unused read point tickets, drawn by ReadticketAdapter.
 */
public final class ReadticketRechargeAdapter extends DelegatingAdapter {

	public ReadticketRechargeAdapter(ReadticketRechargeActivity activity, ArrayList<ReadticketItem> items) {
		super(new ReadticketAdapter(activity, items));
	}
}
