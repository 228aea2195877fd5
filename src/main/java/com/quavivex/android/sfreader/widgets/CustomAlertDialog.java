/*
 * Dialog built from a CustomAlertDialog$Builder, whose fields are read only in onCreate. onCreate
 * inflates the charge layout and stores the dialog back in builder.dialog. It then fills the
 * message, body and content areas and wires both buttons and the footer to listener objects that
 * receive this dialog. The content area's maximum height is derived from the screen height and the
 * measured button bar, so the content leaves room for that bar.
 */
package com.quavivex.android.sfreader.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.AIReader.R;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.widget.UpperBoundFrameLayout;

/**
 * 自定义样式的对话框
 */
public final class CustomAlertDialog extends Dialog {
	CustomAlertDialog$Builder builder;

	/**
	 * The dialog takes its context from builder, and onCreate reads its settings there.
	 */
	protected CustomAlertDialog(CustomAlertDialog$Builder builder) {
		super(builder.context);
		this.builder = builder;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.charge_layout);
		// The title divider shows only when the content is a ListView whose adapter has at least
		// one item.
		if (builder.contentView instanceof ListView) {
			ListAdapter adapter = ((ListView) builder.contentView).getAdapter();
			if (adapter != null && adapter.getCount() > 0) {
				findViewById(R.id.charge_title_line).setVisibility(View.VISIBLE);
			}
		}
		// Code holding the builder reaches the dialog through this field, which stays null until
		// the dialog is first created.
		builder.dialog = this;
		TextView txtMessage = (TextView) findViewById(R.id.txt_charge_desc);
		Button btnPositive = (Button) findViewById(R.id.btnCharge);
		Button btnNegative = (Button) findViewById(R.id.btnCancel);
		LinearLayout rechargedLayout = (LinearLayout) findViewById(R.id.lav_charge_recharged);
		UpperBoundFrameLayout layoutBody = (UpperBoundFrameLayout) findViewById(R.id.flay_body);
		//body
		if (builder.bodyView != null) {
			LinearLayout llbody = (LinearLayout) findViewById(R.id.body_view);
			llbody.addView(builder.bodyView);
		}
		//message
		if (TextUtils.isEmpty(builder.message)) {
			txtMessage.setVisibility(View.GONE);
		} else {
			txtMessage.setText(builder.message);
		}
		//按钮
		int nOKName = R.string.ok;
		if (builder.buttonLabelRes != -1) {
			nOKName = builder.buttonLabelRes;
		}
		
		btnNegative.setTag(Boolean.FALSE);
		btnPositive.setTag(Boolean.FALSE);
		AlertDismissListener dismissList = new AlertDismissListener(this);
		CheckedDismissListener dismissList2 = new CheckedDismissListener(this);
		
		rechargedLayout.setOnClickListener(new RechargeClickListener(this));
		
		if (builder.positiveAction == null) {
			btnNegative.setVisibility(View.GONE);
		}
		if(builder.negativeAction == null) {
			btnPositive.setVisibility(View.GONE);
		}
		// The recharge footer is hidden by the layout unless showFooter is set; its click listener
		// is attached either way.
		if (builder.showFooter) {
			rechargedLayout.setVisibility(View.VISIBLE);
		}
		
		// The positive button gets the OK label (or buttonLabelRes) with CheckedDismissListener,
		// and the negative button gets the cancel label with AlertDismissListener.
		DialogUtils.styleTwoButtons(btnPositive, nOKName, dismissList2, btnNegative, R.string.cancel, dismissList);
		
		//内容区域
		if (builder.contentView != null) {
			ViewGroup mDottom=(ViewGroup) findViewById(R.id.dottom_id);
			// Measures the button bar so that its height can be subtracted from the screen height
			// below.
			mDottom.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int maxPlength=getContext().getResources().getDisplayMetrics().heightPixels;			
			if(builder.showFooter){
				// Example with a button bar 100 high: a footer on an 800 screen gives 800 - (200 -
				// 25) = 625, a footer on a 320 screen gives 320 - 100 - 60 = 160, and no footer on
				// an 800 screen gives 600.
				if(maxPlength==320){
					layoutBody.setMaxHeight(maxPlength - mDottom.getMeasuredHeight()-60);
				}else{
					layoutBody.setMaxHeight(maxPlength - (mDottom.getMeasuredHeight() * 2 - mDottom.getMeasuredHeight() / 4 ));					
				}
			}else{
				layoutBody.setMaxHeight(maxPlength - mDottom.getMeasuredHeight()*2);
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// Leaves a 10 pixel gap under the content view.
			params.bottomMargin = 10;
			layoutBody.addView(builder.contentView, params);
		}
	}
}
