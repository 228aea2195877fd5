/*
 * Background loader that sends a third-party registration to the server, using the first argument
 * to pick the API call and the next two as access token and secret.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import com.quavivex.android.reader.data.RegisterInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

public class ThirdPartyRegistModel extends BaseLoadNetDataModel<RegisterInfo> {

	@Override
	protected RegisterInfo onLoad(Object... objects) throws NewsException {

		if (objects != null && objects.length > 0) {
			int type = (Integer) objects[0];
			String accessToken = (String) objects[1];
			String secret = (String) objects[2];

			// Type 1 registers a user, type 2 an account; any other type falls through to null.
			switch (type) {
			case 1:
				getContext();
				return ApiProcess4Leyue.getInstance().registerThirdPartyUser(accessToken, secret);
			case 2:
				getContext();
				return ApiProcess4Leyue.getInstance().registerThirdPartyAccount(accessToken, secret);
			default:
				break;
			}

		}
		return null;
	}

}
