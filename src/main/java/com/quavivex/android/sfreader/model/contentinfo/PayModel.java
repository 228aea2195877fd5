/*
 * Runs one payment request and gathers its outcome into a PayMonthlyInfo. The first argument
 * selects the flow: "sso_order" requests an SSO payment and then, if that returned an order URL,
 * fetches the after-payment result; "read_point_order" places a point order. The optional third
 * argument switches either flow to its monthly variant when it equals MONTHLY_PAY. Each API error
 * is caught and turned into a result object carrying the error's code and message, so callers read
 * failures from the fields instead of an exception.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;

import com.quavivex.android.reader.data.OrderedResult;
import com.quavivex.android.sfreader.entity.PayAfterResult;
import com.quavivex.android.sfreader.entity.PayResult;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.api.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

public class PayModel extends BaseLoadNetDataModel<PayModel.PayMonthlyInfo>{

	public static final String MONTHLY_PAY = "monthly_pay";
	
	@Override
	protected PayMonthlyInfo onLoad(Object... object) {
		if(object != null){
			PayMonthlyInfo info = new PayMonthlyInfo();
			
			String type = object[0].toString();
			String orderUrl = object[1].toString();
			// Without a third argument the mode is "none", which selects the non-monthly request.
			String payMode = "none";
			if(object.length >= 3){
				payMode = object[2].toString();
			}
			info.payMode = payMode;
			info.type = type;
			// Access token of the stored account, sent with both SSO payment requests.
			String token = LoginManager.getInstance().getAccountInfo(UserPrefs.getInstance(getContext()).getAccount()).getAccessToken();
			if(type.equals("sso_order")){
				try {
					if(payMode.equals(MONTHLY_PAY)){
						getContext();
						// Monthly SSO pay uses mode 1 with the URL in the third slot; the other
						// branch uses mode 2 with the URL in the second.
						info.sso1PayResult = AuthorizeUrlProvider.getInstance().requestSsoPay(1, null, orderUrl, token);
					}else{
						getContext();
						info.sso1PayResult = AuthorizeUrlProvider.getInstance().requestSsoPay(2, orderUrl, null, token);
					}
				} catch (NewsException e) {
					info.sso1PayResult = new PayResult();
					info.sso1PayResult.setSurfingCode(e.getErrorInfo().getSurfingCode());
					info.sso1PayResult.setSurfingMsg(e.getErrorInfo().getSurfingMsg());
				}
				 
				// 然后再请求第二个接口监听支付是否成功
				try {
					// An error result from the first step sets no order URL, so the follow-up
					// query is skipped.
					if (info.sso1PayResult != null && !TextUtils.isEmpty(info.sso1PayResult.getOrderUrl())) {
						getContext();
						info.sso2PayAfterResult = AuthorizeUrlProvider.getInstance().getPayAfterResult(info.sso1PayResult.getOrderUrl());
					}
				} catch (NewsException e) {
					info.sso2PayAfterResult = new PayAfterResult();
					info.sso2PayAfterResult.setSurfingCode(e.getErrorInfo().getSurfingCode());
					info.sso2PayAfterResult.setSurfingMsg(e.getErrorInfo().getSurfingMsg());
				}
			}else if(type.equals("read_point_order")){
				try {
					if(payMode.equals(MONTHLY_PAY)){
						getContext();
						info.pointPayOrderResult = AuthorizeUrlProvider.getInstance().requestMonthlyPointOrder(orderUrl);
					}else{
						getContext();
						info.pointPayOrderResult = AuthorizeUrlProvider.getInstance().requestPointOrder(orderUrl);
					}
				} catch (NewsException e) {
					info.pointPayOrderResult = new OrderedResult();
					info.pointPayOrderResult.setResult(e.getErrorInfo().getSurfingMsg());
					info.pointPayOrderResult.setSurfingCode(e.getErrorInfo().getSurfingCode());
				}
			}
			
			return info;
		}
		return null;

	}

	/**
	 * Only the fields of the chosen flow are set and the others stay null; an unknown type returns
	 * just type and payMode.
	 */
	public class PayMonthlyInfo  {
		public String type;
		public PayResult sso1PayResult;
		public PayAfterResult sso2PayAfterResult;
		public OrderedResult pointPayOrderResult;
		public String payMode;
	}

}
