/*
 * Builds the detail screen from a MonthlyProduct carried as a serializable extra and wires a
 * MonthlyPayDetailViewModel to a layout. In onPreBindView the layout's list gets a header and a
 * footer container. The activity watches the view model's footer-visibility property and moves a
 * separately inflated loading view in and out of that container. onCreate titles the screen with
 * the product name and starts the view model only when the product and its name are present, and
 * finishes otherwise; onDestroy releases the view model.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quavivex.android.binding.app.PreBindViewListener;
import com.quavivex.android.reader.data.MonthlyProduct;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.monthly_detail.MonthlyPayDetailViewModel;
import com.quavivex.android.util.Logger2;

import gueei.binding.IObservable;
import gueei.binding.Observer;

import java.util.Collection;

/**
 * Shows one monthly product: its price, status and order button over the list of its books, whose
 * loading footer follows the view model's bFootLoadingVisibility.
 */
public class MonthlyPaymentDetailActivity extends FlingExitBaseAcitity implements PreBindViewListener,Observer{

	private MonthlyPayDetailViewModel monthlyPayDetailViewModel;
	
	private MonthlyProduct product = null;
	
	private ViewGroup mFootLoadingLay;// 底部刷新控件
	private View mFootLoadingView;// 底部刷新View
	private View mView;
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		Bundle mBundle = getIntent().getExtras();
		View view = null;
		if (mBundle != null) {
			// If the extra is absent, product stays null, and onCreate then finishes instead of
			// starting the view model.
			product = (MonthlyProduct) mBundle.getSerializable("goto_monthly_product_content_tag");
			monthlyPayDetailViewModel = new MonthlyPayDetailViewModel(this, this, product, this);
			monthlyPayDetailViewModel.bFootLoadingVisibility.subscribe(this);
			mFootLoadingView = getLayoutInflater().inflate(2130903140, null);
			// The footer is this empty container rather than the loading view itself, so the
			// loading view can be shown or hidden without removing the footer from the list.
			mFootLoadingLay = new FrameLayout(this);
			mView = bindView(2130903154, this, new Object[] { monthlyPayDetailViewModel });
			view = mView;
		} else {
			finish();
		}
		return view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(product != null && product.getMonthProductName() != null){
			setTitleContent(product.getMonthProductName());
			monthlyPayDetailViewModel.onStart();
		}
		else{
			finish();
		}
	}
	
	@Override
	public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
		Logger2.logErrorWithTag("devtag", "prop--"+prop.get());
		if ((Boolean) prop.get()) {
			// The parent check stops a repeated true from adding the same view twice, which would
			// throw because a view may have only one parent.
			if (mFootLoadingView.getParent() == null) {
				mFootLoadingLay.addView(mFootLoadingView);
			}
		} else {
			mFootLoadingLay.removeAllViews();
		}
	}

	@Override
	public void onPreBindView(View view, int layoutID) {
		if (layoutID == 2130903154) {
			ListView lv =(ListView) view.findViewById(R.id.list);
			// The product's price, status and order button head the list, as row 0.
			lv.addHeaderView(bindView(R.layout.monthly_detail_header_view, monthlyPayDetailViewModel));
			lv.addFooterView(mFootLoadingLay);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (monthlyPayDetailViewModel != null) {
			monthlyPayDetailViewModel.onRelease();
		}
	}

	@Override
	public View getFlingView() {
		return mView;
	}

	@Override
	public void flingExitHandle() {
		finish();
	}

}
