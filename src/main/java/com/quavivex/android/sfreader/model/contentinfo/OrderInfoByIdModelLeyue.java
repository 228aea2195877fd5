/*
 * Fetches one order record by its id from the Leyue API singleton; the id is the first argument,
 * and a null or empty argument array yields null.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.OrderInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

public class OrderInfoByIdModelLeyue extends BaseLoadNetDataModel<OrderInfo> {

	@Override
	protected OrderInfo onLoad(Object... object) throws NewsException {
		OrderInfo orderInfo = null;
		if(object != null && object.length > 0){
			String orderInfoID = (String) object[0];
			getContext();
			orderInfo = ApiProcess4Leyue.getInstance().getOrderInfo(orderInfoID);
		}
		return orderInfo;
	}

}
