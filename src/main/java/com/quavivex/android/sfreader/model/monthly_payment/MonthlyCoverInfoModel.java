/*
 * Declares a network data model of String whose load step does nothing and returns null.
 */
package com.quavivex.android.sfreader.model.monthly_payment;

import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * <p>
 */
public class MonthlyCoverInfoModel extends BaseLoadNetDataModel<String> {

	@Override
	protected String onLoad(Object... args) {
		return null;
	}

}
