/*
 * Paged dialog built from a CustomAlertPagerDialog$Builder and set up in onCreate. It picks a
 * layout by cancelable, fills the message and content, and enables the previous and next buttons
 * from currentPage and pageCount. The paging listeners receive this dialog. setPreviousEnabled and
 * setNextEnabled let them change the buttons later, and do nothing before onCreate has found the
 * buttons.
 */
package com.quavivex.android.sfreader.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivex.android.AIReader.R;

/**
 * 自定义样式的对话框,带翻页
 */
public final class CustomAlertPagerDialog extends Dialog {
	
	
	CustomAlertPagerDialog$Builder builder;

	/**
	 * The dialog takes its context from builder, and onCreate reads its settings there.
	 */
	protected CustomAlertPagerDialog(CustomAlertPagerDialog$Builder builder) {
		super(builder.context);
		this.builder = builder;
	}
	
	private Button previousButton;
	private Button nextButton;
	
	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Only the cancelable layout has its title divider shown, and only for a ListView content
		// with at least one item.
		if (builder.cancelable) {
			setContentView(R.layout.charge_layout);
			if (builder.contentView instanceof ListView) {
				ListAdapter adapter = ((ListView) builder.contentView).getAdapter();
				if (adapter != null && adapter.getCount() > 0) {
					findViewById(R.id.charge_title_line).setVisibility(View.VISIBLE);
				}
			}
		} else {
			setContentView(R.layout.charge_layout_no_cancel);
		}
		
		builder.dialog = this;
		TextView txtMessage = (TextView) findViewById(R.id.txt_charge_desc);
		Button btnOK = (Button) findViewById(R.id.btnCancel);
		this.previousButton = (Button) findViewById(R.id.btnPrevious);
		this.nextButton = (Button) findViewById(R.id.btnNext);
		FrameLayout layoutBody = (FrameLayout) findViewById(R.id.flay_body);
		
		//message
		if (TextUtils.isEmpty(builder.message)) {
			txtMessage.setVisibility(View.GONE);
		} else {
			txtMessage.setText(builder.message);
		}
		//按钮
		if (builder.action != null) {
			View.OnClickListener dismissList = new PagerDismissListener(this);
			btnOK.setOnClickListener(dismissList);
		} else {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			btnOK.setVisibility(View.INVISIBLE);
		}
		
		// Example with pageCount 5: page 1 or lower disables previous, page 5 or higher disables
		// next, and page 3 enables both; a pageCount of 1 or 0 disables both.
		if(builder.pageCount>1) {
			if(builder.currentPage<=1) {
				setPreviousEnabled(false);
				setNextEnabled(true);
			}else if(builder.currentPage>=builder.pageCount) {
				setNextEnabled(false);
				setPreviousEnabled(true);
			}else {
				setNextEnabled(true);
				setPreviousEnabled(true);
			}
		}else {
			setPreviousEnabled(false);
			setNextEnabled(false);
		}
		previousButton.setOnClickListener(new PagerPrevListener(this));	
		nextButton.setOnClickListener(new PagerNextListener(this));	
		
		//内容区域
		if (builder.contentView != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.bottomMargin = 10;
			layoutBody.addView(builder.contentView, params);
		}
	}
	/**
	 * previousButton and nextButton are null until onCreate, so earlier calls are ignored.
	 */
	public final void setPreviousEnabled(boolean b){
		if(previousButton!=null) {
			previousButton.setEnabled(b);
		}
	}
	public final void setNextEnabled(boolean b){
		if(nextButton!=null) {
			nextButton.setEnabled(b);
		}
	}
}
