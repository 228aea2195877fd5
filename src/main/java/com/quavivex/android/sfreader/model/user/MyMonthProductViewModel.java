/*
 * Backs a bound list screen of monthly products, showing only those whose ids appear in a memo
 * string kept in user preferences. The constructor URL-decodes that memo and splits it into ids,
 * and start() asks the paging model to load. The model calls back onPostLoad, which filters the
 * loaded products into item view models and switches between the empty view and the list view. A
 * restart is requested while no product list has arrived.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.MonthlyProduct;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.UserInfoPrefs;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.model.common.PagingLoadViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 我的包月组产品
 * 
 */
public class MyMonthProductViewModel extends PagingLoadViewModel implements
		Restartable {

	/** 列表 **/
	public final ArrayListObservable<ItemViewModel> bItems = new ArrayListObservable<ItemViewModel>(
			ItemViewModel.class);
	/**
	 * Shown until a load returns a non-empty product list, and always the opposite of
	 * bListVisibility.
	 */
	public final IntegerObservable bNoDateVisibility = new IntegerObservable(
			View.VISIBLE);
	/** 列表显示 **/
	public final IntegerObservable bListVisibility = new IntegerObservable(
			View.GONE);

	/** Item点击事件 **/
	public final OnItemClickCommand bOnItemClickCommand = new MonthProductItemClickCommand(
			this);

	public final OnClickCommand bMonthlyZone = new MonthProductClickCommand(
			this);

	private MyMonthProductModel mMyMonthProductModel;
	/**
	 * Set from the model on the first completed load and not reassigned after that; hasLoadedData
	 * checks it for null.
	 */
	private ArrayList<MonthlyProduct> mDataSource;

	/**
	 * Memo read from preferences, or empty when the key is absent; if decoding throws, it keeps
	 * the raw stored value.
	 */
	String mMemoSrt;
	/**
	 * Product ids to show; when the memo has no separator, this is a one-element array holding the
	 * whole memo.
	 */
	String[] monthlyIds;

	public MyMonthProductViewModel(Context context, NetworkView netConnectView) {
		super(context, netConnectView);
		mMyMonthProductModel = new MyMonthProductModel();
		// Registers this view model as the load callback, so onPreLoad, onPostLoad and onFail
		// receive the model's results.
		mMyMonthProductModel.addCallBack(this);

		mMemoSrt = UserInfoPrefs
				.getInstance(getContext())
				.getPreferences()
				.getString(
						"tag_BookCityRecommendedSubject_memo",
						"");
		// Percent escapes and '+' become characters before splitting, so "12%2C34" turns into
		// "12,34" and yields the ids "12" and "34".
		try {
			mMemoSrt = URLDecoder.decode(mMemoSrt, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// An ASCII comma takes precedence. The full-width comma is used as the separator only when
		// no ASCII comma appears; a memo of one id is that id.
		monthlyIds = new String[] { mMemoSrt };
		if (mMemoSrt.contains(",")) {
			monthlyIds = mMemoSrt.split(",");
		} else if (mMemoSrt.contains("，")) {
			monthlyIds = mMemoSrt.split("，");
		}

	}

	@Override
	protected PagingLoadModel<?> getPagingLoadModel() {
		return mMyMonthProductModel;
	}

	@Override
	protected boolean hasLoadedData() {
		return null != mDataSource;
	}

	@Override
	public boolean isNeedReStart() {
		// A restart is needed only until the first successful load fills mDataSource.
		return !hasLoadedData();
	}

	@Override
	public boolean isStop() {
		return !mMyMonthProductModel.isStart();
	}

	@Override
	public void start() {
		mMyMonthProductModel.loadPage();
	}

	@Override
	public boolean onPreLoad(String key, Object... params) {
		return super.onPreLoad(key, params);
	}

	@Override
	public boolean onPostLoad(Object result, String key, boolean isFromCache,
			boolean isHasNext, Object... params) {
		// Items are rebuilt only for a non-null result with no further page to fetch.
		if (null != result && !isHasNext) {
			if (null == mDataSource) {
				mDataSource = mMyMonthProductModel.getData();
			}

			ArrayListObservable<ItemViewModel> listObservable = new ArrayListObservable<ItemViewModel>(
					ItemViewModel.class);
			// The nested match keeps product order, not memo order, and an id listed twice adds
			// its product twice; ids {"7","7"} with one product of id 7 give two items.
			for (MonthlyProduct item : mDataSource) {
				for (int i = 0; i < monthlyIds.length; i++) {
					if (monthlyIds[i].equals(item.getMonthProductId())) {
						listObservable.add(newItemViewModel(item));
					}
				}
			}
			// Replaces the whole bound list at once, so each completed load shows a freshly
			// filtered set.
			bItems.setAll(listObservable);

			if (null != mDataSource && mDataSource.size() > 0) {
				bNoDateVisibility.set(View.GONE);
				bListVisibility.set(View.VISIBLE);
			} else {
				bNoDateVisibility.set(View.VISIBLE);
				bListVisibility.set(View.GONE);
			}
		}
		// Runs after every callback, including null results and results with more pages to come.
		this.hideLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception fail, String key, Object... params) {
		return super.onFail(fail, key, params);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.tryStartNetTack(this);
	}

	private ItemViewModel newItemViewModel(MonthlyProduct mMonthlyProduct) {
		ItemViewModel item = new ItemViewModel();
		item.monthlyProduct = mMonthlyProduct;
		item.bCoverPath.set(mMonthlyProduct.getCoverPath());
		item.bMonthProName.set(mMonthlyProduct.getMonthProductName());
		// Status and description are formatted into string resources rather than shown raw.
		item.bStatus.set(getContext().getString(R.string.myWebPage_status,
				mMonthlyProduct.getStatus()));
		item.bDescription.set(getContext().getString(
				R.string.monthPro_description, mMonthlyProduct.getDescription()));
		return item;
	}

	/**
	 * Row model keeping the source product alongside the display strings bound to the list item.
	 */
	public class ItemViewModel {

		public MonthlyProduct monthlyProduct;
		public final StringObservable bCoverPath;
		public final StringObservable bMonthProName;
		public final StringObservable bStatus;
		public final StringObservable bDescription;

		public ItemViewModel() {
			bCoverPath = new StringObservable();
			bMonthProName = new StringObservable();
			bStatus = new StringObservable();
			bDescription = new StringObservable();
		}
	}

}
