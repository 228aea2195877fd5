/*
 * The third-party recharge screen, fixed to the Alipay recharge page.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.os.Bundle;

/**
 * 支付宝充值：打开用户账户的支付宝充值页（见RechargeThirdPartyActivity）
 */
public class AlipayRechargeActivity extends RechargeThirdPartyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Put before super.onCreate; it replaces any url extra the caller supplied.
		getIntent().putExtra("url", ReadPointRechargeActivity.ZHI_FU_PAY_URL);
		super.onCreate(savedInstanceState);
	}
}
