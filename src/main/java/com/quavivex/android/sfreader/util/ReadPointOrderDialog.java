/*
 * Builds and shows a payment-method dialog for one book. The pay kinds offered depend on the SIM
 * operator type and SSO availability, and each kind becomes a list row with a label and a price
 * text. The same ordered kind list later tags the rows' radio buttons. OrderFocusListener,
 * OrderItemClickListener and OrderConfirmCallback share one RadioButton list, so the focus
 * listener must fill it before clicks or confirm see any buttons. Nothing is shown for a null
 * contentInfo or a finishing activity.
 */
package com.quavivex.android.sfreader.util;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.util.SimUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReadPointOrderDialog {
	public static void showReadPointOrderDialog(Context context, ContentInfo contentInfo, final OrderSelectionListener callback) {
		if ( contentInfo != null ) {
			LayoutInflater inflate = LayoutInflater.from(context);
			View reader_recharge_way = inflate.inflate(
					R.layout.reader_recharge_way, null);
			ListView listView = (ListView) reader_recharge_way.findViewById(R.id.recharge_way_item_lv);
			List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			ArrayList<String> payKind = new ArrayList<String>();
			// Operator type 3 with SSO available yields [sso_order, read_point_order]; every other
			// case yields only read_point_order.
			if (3 == SimUtils.getOperatorType(SimUtils
					.getImsi(context))) {
				if (!AppUtils.isSsoAvailable(context)) {
					payKind.add("read_point_order");
				} else {
					payKind.add("sso_order");
					payKind.add("read_point_order");
				}

			} else {
				payKind.add("read_point_order");
			}
			
			// Rows are added in payKind order, so row i of the list matches payKind entry i in
			// OrderFocusListener.
			for (int i=0;i<payKind.size();i++) {
				Map<String, String> map ;
				if (payKind.get(i).equals("read_point_order")) {
					map = new HashMap<String, String>();
					map.put("readpoint_pay", context.getResources().getString(
							R.string.recharge_way_readpoint));
					map.put("readpoint_tv", context.getResources().getString(
							R.string.recharge_ebook_readpoint_fmt,
							contentInfo.getReadpointPrice()));
					dataList.add(map);
				} else if (payKind.get(i).equals("sso_order")) {
					map = new HashMap<String, String>();
					map.put("readpoint_pay", context.getResources().getString(
							R.string.recharge_way_ssoorder));
					map.put("readpoint_tv", context.getResources().getString(
							R.string.recharge_ebook_ssoorder_fmt,
							contentInfo.getFeePrice()));
					dataList.add(map);
				} 
			}
			
			// The two keys fill each row's radio button text and remark text view.
			final SimpleAdapter adapter = new SimpleAdapter(context,
					dataList, R.layout.reader_recharge_way_item,
					new String[] { "readpoint_pay", "readpoint_tv" },
					new int[] { R.id.readpoint_choice_rb,
							R.id.readpoint_remark_tv });
			listView.setAdapter(adapter);
			final ArrayList<RadioButton> checkedButton = new ArrayList<RadioButton>();
			listView.setOnFocusChangeListener(new OrderFocusListener(listView, payKind, checkedButton));
			listView.setOnItemClickListener(new OrderItemClickListener(checkedButton));
			
			TextView ssoPayTips = (TextView) reader_recharge_way.findViewById(R.id.recharge_sso_pay_tips_tv);
			// Wrapping the tip in underline tags makes it read as a link; clicks open the SSO help
			// screen.
			ssoPayTips.setText(Html.fromHtml("<u>" + context.getString(R.string.recharge_sso_pay_tips_text) + "</u>"));
			ssoPayTips.getPaint().setAntiAlias(true);
			ssoPayTips.setOnClickListener(new SsoHelpClickListener2(context));
			ssoPayTips.setVisibility(View.GONE);
			// the SSO help link is shown for operator type 3 when SSO payment is not enabled
			if (3 == SimUtils.getOperatorType(SimUtils
					.getImsi(context))&&!AppUtils.isSsoAvailable(context)) {
				ssoPayTips.setVisibility(View.VISIBLE);
			}
			
			// The context must be an Activity; any other Context makes this cast throw
			// ClassCastException.
			final Activity activity = (Activity)context;
			String payTitle = contentInfo.getBookName();

			MessageDialog dialog = new MessageDialog(activity);
			dialog.setTitleText(payTitle);
			dialog.setCustomContent(reader_recharge_way);
			dialog.showTwoButtons(0, new OrderConfirmCallback(callback, checkedButton), 0, null);
			dialog.setOnKeyListener(new NullBackKeyListener());
			if(!activity.isFinishing()) {
				dialog.show();
			}
		}
	}
}
