/*
 * Drives the monthly payment list screen. It owns a MonthlyInfoModel, registers itself as that
 * model's callback, and turns each load into list rows. When a load starts it shows the loading
 * view, and on failure it shows a request-failed tip and the retry view. On success it keeps only
 * the products whose monthly product id is in monthlyIds, stores them in mProList and adds one
 * bound ListItem per product to bItems. Restart checks treat the screen as needing a restart until
 * at least one product has been kept.
 */
package com.quavivex.android.sfreader.model.monthly_payment;

import android.content.Context;

import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.MonthlyInfo;
import com.quavivex.android.reader.data.MonthlyProduct;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.TipType;
import com.quavivex.android.sfreader.ui.TipViewHolder;
import com.quavivex.android.util.Logger2;

import gueei.binding.Command;
import gueei.binding.IObservableCollection;
import gueei.binding.Observable;
import gueei.binding.collections.ArrayListObservable;
import gueei.binding.collections.LazyLoadRowModel;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 */
public class MonthlyPaymentViewModel extends BaseLoadNetDataViewModel implements Restartable {

	/**
	 * Package-visible so that BuyProductCommand can launch the detail screen with it.
	 */
	Context mContext;
	public MonthlyInfoModel monthlyInfoModel;
	/**
	 * onPostLoad keeps a product only if its monthly product id equals one of these ids.
	 */
	public String[] monthlyIds;
	private TipViewHolder viewNotify;//界面状态提示类
	/**
	 * BuyProductCommand casts this value to ListItem.
	 */
	public final Observable<Object> ClickedItem=new Observable<Object>(Object.class);
	
	public MonthlyPaymentViewModel(Context context, NetworkView networkView, String[] Ids, TipViewHolder tipView) {
		super(context, networkView);
		mContext = context;
		viewNotify = tipView;
		monthlyIds = Ids;
		monthlyInfoModel = new MonthlyInfoModel();
		monthlyInfoModel.addCallBack(this);
	}

	@Override
	public boolean onPreLoad(String category, Object... args) {
		// Comparing with the model's tag limits the loading view to loads of monthlyInfoModel.
		if (monthlyInfoModel.getTag().equals(category)) {
			showLoadView();
		}
		return false;
	}
	
	@Override
	public boolean onFail(Exception e, String category, Object... args) {
		// This callback does not check the category, so every failure shows the request-failed
		// tip.
		viewNotify.setTipView(TipType.request_fail, true);
		showRetryView();
		return false;
	}

	/**
	 * Products kept after filtering, in response order. This stays null until the first fresh,
	 * non-null result, and hasLoadedData relies on that.
	 */
	ArrayList<MonthlyProduct> mProList;
	@Override
	public boolean onPostLoad(Object result, String category, boolean outTime, boolean isOldData, Object... args) {
			
		// Null results and old data leave the list untouched.
		if (result == null || isOldData) {
				return false;
		}
		if (monthlyInfoModel.getTag().equals(category)) {
			MonthlyInfo mInfo = (MonthlyInfo) result;
			mProList = new ArrayList<MonthlyProduct>();
			// 筛选出月度产品包产品,根据productId
			for(MonthlyProduct proStruct : mInfo.getResponse().getProductList()){
				// An id listed twice in monthlyIds adds the same product twice.
				for(int i=0;i<monthlyIds.length; i++){
				    if(monthlyIds[i].equals(proStruct.getMonthProductId())){
				    	mProList.add(proStruct);
				    }
				}
			}
			 // When nothing matches, the no-info tip and the retry view are shown, and the loading
			 // view is still hidden below.
			 if(mProList.size() <=0){
				 viewNotify.setTipView(TipType.no_info, true); 
				 showRetryView();
			 }
			for(MonthlyProduct mProStruct : mProList){
				// Rows are appended, so each row's position in bItems equals its product's
				// position in mProList.
				bItems.add(fillData(mProStruct));
			}
			hideLoadView();
		}
		return false;
	}
	
	private ListItem fillData(MonthlyProduct mProStruct){
		Logger2.logInfoWithTag("devuser", "--product --"+mProStruct.toString());
		ListItem item=new ListItem();
		// Uses the prompt with both the cash and read-point price when getPrice is non-null, and
		// the read-point-only prompt otherwise.
		String price=mProStruct.getPrice() != null ? mContext.getString(R.string.monthly_product_prompt_two, mProStruct.getPrice(),mProStruct.getReadPointPrice()) : mContext.getString(R.string.monthly_product_prompt_five, mProStruct.getReadPointPrice());
		item.bItemSecondTAG.set(price);
		item.bItemThridTAG.set("简介："+mProStruct.getDescription());
		String url=mProStruct.getCoverPath();
		item.bItemDrawableUrl.set(url);
		item.bItemFirstTAG.set(mProStruct.getMonthProductName());
		return item;
	}

	@Override
	protected boolean hasLoadedData() {
		// True only after a fresh load has kept at least one product; isNeedReStart returns the
		// negation.
		if(mProList != null && mProList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
    public void onRelease() {
	    super.onRelease();
	    monthlyInfoModel.cancel();
    }

	@Override
    public void onStart() {
	    super.onStart();
	    // Passes this object, which implements Restartable and whose start() begins the
	    // monthlyInfoModel load.
	    tryStartNetTack(this);
    }
	
	/**
	 * Bound list row whose observables hold the cover url, product name, price prompt and
	 * description set by fillData.
	 */
	public class ListItem extends LazyLoadRowModel {
		public StringObservable bItemDrawableUrl;
		public StringObservable bItemFirstTAG;
		public StringObservable bItemSecondTAG;
		public StringObservable bItemThridTAG;
		public BooleanObservable bSecondTAGVisible;
		public IntegerObservable bItemIndex;//当前条目在集合中的位置索引
		public ListItem(){
			bItemDrawableUrl=new StringObservable();
			bItemFirstTAG=new StringObservable();
			bItemSecondTAG=new StringObservable();
			bItemThridTAG=new StringObservable();
			// The second tag starts visible, and nothing here changes it.
			bSecondTAGVisible=new BooleanObservable(true);
			bItemIndex=new IntegerObservable();
		}

		@Override
		public void onDisplay(IObservableCollection<?> list, int index) {
			bItemDrawableUrl.set(bItems.get(index).bItemDrawableUrl.get());
			bItemFirstTAG.set(bItems.get(index).bItemFirstTAG.get());
			bItemSecondTAG.set(bItems.get(index).bItemSecondTAG.get());
			bItemThridTAG.set(bItems.get(index).bItemThridTAG.get());
			bItemIndex.set(index);
		}

		@Override
		public void onHide(IObservableCollection<?> list, int index) {
			// 隐藏
		}
	};
	
	public ArrayListObservable<ListItem> bItems = new ArrayListObservable<ListItem>(
			ListItem.class);
	public final Command bItemClickedCommand = new BuyProductCommand(this);

	@Override
	public boolean isNeedReStart() {
		return !hasLoadedData();
	}

	@Override
	public boolean isStop() {
		// Reports stopped whenever the model is not running a load.
		return !monthlyInfoModel.isStart();
		
	}

	@Override
	public void start() {
		monthlyInfoModel.start();
		
	}
}
