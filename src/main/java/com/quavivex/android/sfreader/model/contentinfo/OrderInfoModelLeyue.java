/*
 * Submits an order through the Leyue API and returns the resulting order record.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.reader.data.OrderInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.AppInfoProvider;

public class OrderInfoModelLeyue extends BaseLoadNetDataModel<OrderInfo> {

	@Override
	protected OrderInfo onLoad(Object... object) throws NewsException {
		OrderInfo orderInfo = null;
		// Arguments in order: user name, cp id, Integer orderImpCps, order list ids string,
		// Integer fee limit; without arguments nothing is submitted and null is returned.
		if(object != null && object.length > 0){
			String userName = (String) object[0];
			String cpId = (String) object[1];
			int orderImpCps = (Integer) object[2];
			String orderListIds = (String) object[3];
			int feeLimit = (Integer) object[4];

			getContext();
			ApiProcess4Leyue apiProcess4Leyue = ApiProcess4Leyue.getInstance();
			// Preferences are cleared and reloaded before reading the account, so the stored
			// account rather than a cached one is sent.
			UserPrefs.getInstance(getContext()).clearCache();
			UserPrefs.getInstance(getContext()).refresh();
			String account = UserPrefs.getInstance(getContext()).getAccount();
			int versionCode = AppInfoProvider.getPackageInfo(getContext()).versionCode;
			// The user name is passed both as the second and the fourth argument of submitOrder.
			orderInfo = apiProcess4Leyue.submitOrder(account, userName, orderImpCps, userName, cpId, orderListIds, feeLimit);
		}
		return orderInfo;
	}

}
