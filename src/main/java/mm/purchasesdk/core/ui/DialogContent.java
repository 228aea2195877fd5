package mm.purchasesdk.core.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * While the user types the phone number or code, the order's product list is folded away to
 * leave room for the keyboard; this one-line bar stands in its place, and a tap on it unfolds
 * the list again.
 */
final class DialogContent implements View.OnClickListener {

	private final Context context;
	private final View productListView;
	/** 点开后是否收起本提示条 */
	private final boolean removeOnExpand;
	private TextView bar;

	DialogContent(Context context, View productListView, boolean removeOnExpand) {
		this.context = context;
		this.productListView = productListView;
		this.removeOnExpand = removeOnExpand;
	}

	/**
	 * Puts the bar into parent where the product list is; nothing happens when it is already
	 * there.
	 */
	void show(LinearLayout parent) {
		if (bar == null) {
			bar = new TextView(context);
			bar.setGravity(Gravity.CENTER);
			bar.setTextSize(UiResources.bodyTextSize);
			bar.setTextColor(-8289919);
			bar.setPadding(0, UiResources.paddingTop, 0, UiResources.paddingBottom);
			bar.setText("查看商品信息");
			bar.setBackgroundDrawable(BackgroundFactory.createNoticeBackground());
			bar.setOnClickListener(this);
		}
		if (bar.getParent() != null) {
			bar.setVisibility(View.VISIBLE);
			return;
		}
		int index = parent.indexOfChild(productListView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		params.rightMargin = 5;
		if (index >= 0) {
			parent.addView(bar, index, params);
		} else {
			parent.addView(bar, params);
		}
	}

	@Override
	public void onClick(View v) {
		productListView.setVisibility(View.VISIBLE);
		if (removeOnExpand && bar.getParent() instanceof ViewGroup) {
			((ViewGroup) bar.getParent()).removeView(bar);
		} else {
			bar.setVisibility(View.GONE);
		}
	}
}
