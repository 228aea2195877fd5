/*
 * Loads the monthly product information for the monthly payment screen by asking the shared
 * AuthorizeUrlProvider instance for it during the model's load step.
 */
package com.quavivex.android.sfreader.model.monthly_payment;

import com.quavivex.android.reader.data.MonthlyInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.authorize.AuthorizeUrlProvider;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * <p>
 */
public class MonthlyInfoModel extends BaseLoadNetDataModel<MonthlyInfo> {

	@Override
	protected MonthlyInfo onLoad(Object... args) {
		getContext();
		AuthorizeUrlProvider provider = AuthorizeUrlProvider.getInstance();
		return provider.getMonthlyInfo();
	}

}
