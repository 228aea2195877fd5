/*
 * Title-bar panel that keeps its text and click callbacks in a CustomerTitleViewModel and binds
 * the customer_title layout to that model. Its public setters only forward to the model.
 */
package com.quavivex.android.sfreader.ui.customertitle;

import android.content.Context;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.customertitle.CustomerTitleViewModel;
import com.quavivex.android.sfreader.model.customertitle.CustomerTitleViewModel$OnClickCallback;
import com.quavivex.android.sfreader.ui.common.BasePanelView;

public class CustomerTitleView extends BasePanelView {

	/**
	 * Field initializers run after super(context) returns, so getContext() already has the context
	 * here.
	 */
	private CustomerTitleViewModel viewModel = new CustomerTitleViewModel(getContext(), this);

	public CustomerTitleView(Context context) {
		super(context);
		// Must come after the field initializer, so bindContentView receives a model that is not
		// null.
		init();
	}

	private void init() {
		bindContentView(R.layout.customer_title, this, viewModel);
	}

	/**
	 * Neither lifecycle hook has any work to do for this panel.
	 */
	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	public final void setRightBtnText(String text) {
		viewModel.setRightBtnText(text);
	}

	@Override
	public void setTitleContent(String text) {
		viewModel.setTitleContent(text);
	}

	public final void setLeftClickCallback(CustomerTitleViewModel$OnClickCallback callback) {
		viewModel.setOnLeftClickCallback(callback);
	}

	public final void setRightClickCallback(CustomerTitleViewModel$OnClickCallback callback) {
		viewModel.setOnRightClickCallback(callback);
	}
}
