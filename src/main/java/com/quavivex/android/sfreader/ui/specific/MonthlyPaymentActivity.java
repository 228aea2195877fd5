/*
 * Opens the monthly-payment zone for the ids passed in the launching intent. newContentView
 * decodes the tagged extra, splits it into ids, starts a MonthlyPaymentViewModel on them and binds
 * it to a layout; when the intent has no extras it finishes the activity instead. The bound view
 * is kept in mView so that getFlingView can hand it over for the fling gesture, and a fling exit
 * simply finishes.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.model.monthly_payment.MonthlyPaymentViewModel;
import com.quavivex.android.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MonthlyPaymentActivity extends FlingExitBaseAcitity {
	
	private MonthlyPaymentViewModel monthlyPaymentViewModel;
	private View mView;
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		Bundle mBundle = getIntent().getExtras();
		View view = null;
		if (mBundle != null) {
			String monthlyIdStr = mBundle.getString("goto_monthly_payment_zone_tag");
			try {
				// The extra arrives URL-encoded, so "a%2Cb" becomes "a,b" here, before the
				// separator checks below. If decoding throws, the raw text is kept.
				monthlyIdStr = URLDecoder.decode(monthlyIdStr, "UTF-8");
				Logger2.logErrorWithTag("devtag", "--monthlyIdStr = " + monthlyIdStr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String[] monthlyIds = { monthlyIdStr };
			// Ids are split on the ASCII comma if present, otherwise on the full-width comma.
			// "a,b" gives ["a","b"]; with neither separator the whole text is the one id.
			if(monthlyIdStr.contains(",")){
				monthlyIds =monthlyIdStr.split(",");
			}else if(monthlyIdStr.contains("，")){
				monthlyIds =monthlyIdStr.split("，");
			}
			monthlyPaymentViewModel = new MonthlyPaymentViewModel(this, this, monthlyIds, this);
			monthlyPaymentViewModel.onStart();
			mView = bindView(2130903157, monthlyPaymentViewModel);
			view = mView;
		} else {
			finish();
		}
		return view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent("包月专区");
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
