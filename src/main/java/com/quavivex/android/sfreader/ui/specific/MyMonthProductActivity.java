/*
 * Lists the user's monthly products through a MyMonthProductViewModel, which is created and bound
 * in newContentView, started after the title is set in onCreate and released in onDestroy.
 * onPreBindView adds an empty FrameLayout as the list's footer. onPropertyChanged puts the
 * inflated loading view into that container while the view model's bFootLoadingVisibility is true,
 * and empties it when it is false.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quavivex.android.binding.app.PreBindViewListener;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.MyMonthProductViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

import gueei.binding.IObservable;
import gueei.binding.Observer;

import java.util.Collection;

public class MyMonthProductActivity extends BaseActivity implements PreBindViewListener, Observer {

	private MyMonthProductViewModel mMyMonthProductViewModel;

	private ViewGroup mFootLoadingLay;// 底部刷新控件
	private View mFootLoadingView;// 底部刷新View

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mMyMonthProductViewModel = new MyMonthProductViewModel(this, this);
		mMyMonthProductViewModel.bFootLoadingVisibility.subscribe(this);
		mFootLoadingView = getLayoutInflater().inflate(2130903140, null);
		mFootLoadingLay = new FrameLayout(this);
		return bindView(2130903166, this, new Object[] { mMyMonthProductViewModel });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent(getString(2131232341));
		mMyMonthProductViewModel.onStart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMyMonthProductViewModel.onRelease();
	}
	
	

	@Override
	public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
		// The cast expects the observed property to hold a Boolean. A repeated true is ignored by
		// the parent check, and false clears whatever the container holds.
		if ((Boolean) prop.get()) {
			if (mFootLoadingView.getParent() == null) {
				mFootLoadingLay.addView(mFootLoadingView);
			}
		} else {
			mFootLoadingLay.removeAllViews();
		}
	}

	@Override
	public void onPreBindView(View view, int layoutID) {
		if (layoutID == 2130903166) {
			ListView lv =(ListView) view.findViewById(R.id.list_show_month);
			lv.addFooterView(mFootLoadingLay);
		}
	}
	
	
}
