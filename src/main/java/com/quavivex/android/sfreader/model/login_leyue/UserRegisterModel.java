/*
 * Background loader that registers with the server from the account, password and second account
 * passed in that order, returning the server's registration info, or null when no arguments are
 * given.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import com.quavivex.android.reader.data.RegisterInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

/**
 * 注册数据加载类
 */
public class UserRegisterModel extends BaseLoadNetDataModel<RegisterInfo> {

	@Override
	protected RegisterInfo onLoad(Object... objects) throws NewsException {
		RegisterInfo data = null;
		if (objects != null && objects.length > 0) {
			String account = (String) objects[0];
			String password = (String) objects[1];
			String secondAccount = (String) objects[2];
			getContext();
			data = ApiProcess4Leyue.getInstance().register(account, password, secondAccount);
		}
		return data;
	}

}
