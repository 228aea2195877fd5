/*
 * Fetches the order status string for one product: the first parameter is cast to a String product
 * id and passed to queryOrderStatus, and with null or empty parameters it returns null.
 */
package com.quavivex.android.sfreader.model.monthly_detail;

import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.client.AuthorizeUrlProvider;

public class IsOrderInfoModel extends
		BaseLoadNetDataModel<String> {

	@Override
	protected String onLoad(Object... params) {
		String re = null;
		if (null != params && params.length > 0) {
			String productId = (String) params[0];
			getContext();
			re = AuthorizeUrlProvider.getInstance().queryOrderStatus(
					productId);
		}
		return re;
	}
}
