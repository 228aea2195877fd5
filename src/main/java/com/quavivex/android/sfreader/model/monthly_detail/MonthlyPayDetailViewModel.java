/*
 * Backs the monthly product detail screen: it loads the product's contents through a paging model,
 * turns each item into a bound list row, then asks whether the product is ordered and shows that
 * status with colored spans. Both models report to this object, and their tags tell the results
 * apart in onPreLoad and onPostLoad. The order query starts only after a content page arrives, and
 * its completion flag suppresses the loading view and further queries.
 */
package com.quavivex.android.sfreader.model.monthly_detail;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.MonthlyProduct;
import com.quavivex.android.reader.data.MonthlyProductContent;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.model.common.PagingLoadViewModel;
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
import gueei.binding.observables.StringObservable;
import gueei.binding.observables.SpanRange;

import java.util.ArrayList;
import java.util.List;

public class MonthlyPayDetailViewModel extends PagingLoadViewModel
		implements Restartable {
	private final String TAG = MonthlyPayDetailViewModel.class.getSimpleName();
	
	Context mContext;
	MonthlyProduct mProduct;

	private TipViewHolder viewNotify;
	/**
	 * Set once the order status answer is handled; from then on page loads neither show the
	 * loading view nor query the order status again.
	 */
	private Boolean isRequestOrderFinish = false;

	public StringObservable bTextPrice = new StringObservable();
	public StringObservable bTextDescription = new StringObservable();
	public StringObservable bTextStatus = new StringObservable("状态：未包月");
	public StringObservable bTextTip = new StringObservable("包月后可免费阅读专区内所有书籍");
	public BooleanObservable bOrderMonthViewVisible = new BooleanObservable();
	public ArrayListObservable<SpanRange> bListSpan = new ArrayListObservable<SpanRange>(
			SpanRange.class);
	/**
	 * Holds the row the list reports as clicked; ContentItemClickCommand reads the book id from
	 * it.
	 */
	public final Observable<Object> ClickedItem = new Observable<Object>(
			Object.class);

	/**
	 * Row model for one content item; fillData sets the cover url, name and introduction, and
	 * bItemSecondTAG is never set here.
	 */
	public static class ContentListItem extends LazyLoadRowModel {

		private final MonthlyPayDetailViewModel viewModel;
		public MonthlyProductContent product;

		public StringObservable bItemDrawableUrl = new StringObservable();
		public StringObservable bItemFirstTAG = new StringObservable();
		public StringObservable bItemSecondTAG = new StringObservable();
		public StringObservable bItemThridTAG = new StringObservable();
		public BooleanObservable bSecondTAGVisible = new BooleanObservable(
				false);

		public ContentListItem(MonthlyPayDetailViewModel monthlyPayDetailViewModel,
				MonthlyProductContent product) {
			viewModel = monthlyPayDetailViewModel;
			this.product = product;
		}

		@Override
		public void onDisplay(IObservableCollection<?> paramIObservableCollection,
				int paramInt) {
			// When a row is displayed at a position, it copies the four texts from the bBookItems
			// entry at that same position into itself.
			bItemDrawableUrl.set(viewModel.bBookItems
					.get(paramInt).bItemDrawableUrl.get());
			bItemFirstTAG.set(viewModel.bBookItems
					.get(paramInt).bItemFirstTAG.get());
			bItemSecondTAG.set(viewModel.bBookItems
					.get(paramInt).bItemSecondTAG.get());
			bItemThridTAG.set(viewModel.bBookItems
					.get(paramInt).bItemThridTAG.get());
		}

		@Override
		public void onHide(IObservableCollection<?> paramIObservableCollection,
				int paramInt) {
		}
	}

	public ArrayListObservable<ContentListItem> bBookItems = new ArrayListObservable<MonthlyPayDetailViewModel.ContentListItem>(
			ContentListItem.class);

	private MonthlyDetailInfoModel monthlyDetailInfoModel;
	private IsOrderInfoModel isOrderInfoModel;

	/**
	 * Lets the no-book tip appear only for the first page result, not for later empty pages.
	 */
	private boolean isFirstRequest = true;
	
	public MonthlyPayDetailViewModel(Context context, NetworkView view,
			MonthlyProduct product, TipViewHolder viewNotify) {
		super(context, view);
		this.mContext = context;
		this.mProduct = product;
		this.viewNotify = viewNotify;
		// Both models call back into this view model, and getTag() tells which one finished.
		this.monthlyDetailInfoModel = new MonthlyDetailInfoModel(
				mProduct.getProductId(), "2");
		monthlyDetailInfoModel.addCallBack(this);
		
		isOrderInfoModel = new IsOrderInfoModel();
		isOrderInfoModel.addCallBack(this);
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		super.onPreLoad(tag, params);
		// Only content page loads show the loading view, and only while the order status is still
		// pending.
		if (monthlyDetailInfoModel.getTag().equals(tag)) {
			if (!isRequestOrderFinish) {
				showLoadView();
			}
		}
		return false;
	}

	@Override
	public boolean onPostLoad(Object datas, String tag, boolean isComplete,
			boolean isError, Object... params) {
		super.onPostLoad(datas, tag, isComplete, isError, params);

		// Description and price are refreshed on every finished load, even failed ones; the price
		// format resource takes price and price text when a price exists, else price text alone.
		bTextDescription.set("简介：" + mProduct.getDescription());
		bTextPrice.set(mProduct.getPrice() != null ? mContext.getString(
				2131232388, mProduct.getPrice(), mProduct.getPriceText())
				: mContext.getString(2131232389,
						mProduct.getPriceText()));

		if (null != datas && !isError) {
			if (monthlyDetailInfoModel.getTag().equals(tag)) {
				@SuppressWarnings("unchecked")
				ArrayList<List<MonthlyProductContent>> lists = (ArrayList<List<MonthlyProductContent>>) datas;

				// A first result whose pages are all null or empty shows the no-book tip and the
				// retry view.
				if (isFirstRequest) {
					if (hasNoContents(lists)) {
						viewNotify.setTipView(TipType.no_book, true);
						showRetryView();
					}
					isFirstRequest = false;
				}

				for (List<MonthlyProductContent> list : lists) {
					for (MonthlyProductContent product : list) {
						bBookItems
								.add(fillData(product));
					}
				}

				// The order status query waits for the content list, so the page and the status
				// arrive in that order.
				if (!isRequestOrderFinish) {
					isOrderInfoModel.start(mProduct.getProductId());
				}
			}

			if (isOrderInfoModel.getTag().equals(tag)) {
				String code = (String) datas;
				// Only the codes 10141 and 10024 change the status text; any other code leaves the
				// earlier text and visibility in place.
				if ("10141".equals(code)) {// 已经包月
					bTextStatus.set("状态：已包月(包月退订)");
					bOrderMonthViewVisible.set(false);
				} else if ("10024".equals(code)) {
					bTextStatus.set("状态：未包月");
					bOrderMonthViewVisible.set(true);
				}

				// Spans index into bTextStatus: 0 to 2 covers the first two characters, 3 to the
				// end the state; for the ordered text, 12 characters long, red runs 3 to 12,
				// silver 7 to 11 and underline 6 to 12.
				SpanRange s2_status = new SpanRange(new ForegroundColorSpan(mContext
						.getResources().getColor(R.color.text_color_green)), 0,
						2);
				SpanRange s2_order_status = new SpanRange(new ForegroundColorSpan(
						Color.RED), 3, bTextStatus.get().length());
				bListSpan.add(s2_order_status);
				bListSpan.add(s2_status);

				if (!bOrderMonthViewVisible.get()) {
					bListSpan.add(new SpanRange(
							new ForegroundColorSpan(mContext.getResources()
									.getColor(R.color.text_color_silver)), 7,
							bTextStatus.get().length() - 1));
					bListSpan.add(new SpanRange(
							new UnderlineSpan(), 6,
							bTextStatus.get().length()));
				}
				isRequestOrderFinish = true;
				hideLoadView();
			}

		}

		return false;
	}

	/**
	 * Any failure from either model shows the request-fail tip and the retry view before the base
	 * handling.
	 */
	@Override
	public boolean onFail(Exception err, String tag, Object... params) {
		viewNotify.setTipView(TipType.request_fail, true);
		showRetryView();
		return super.onFail(err, tag, params);
	}

	@Override
	protected boolean hasLoadedData() {
		return bBookItems != null && bBookItems.size() > 0;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passes itself as the Restartable task; isNeedReStart, isStop and start below decide
		// whether and how the load runs again.
		tryStartNetTack(this);
	}

	private ContentListItem fillData(
			MonthlyProductContent product) {
		Logger2.logInfoWithTag("jdoe", "--product --" + product.toString());
		ContentListItem item_data = new ContentListItem(this, product);
		item_data.bItemThridTAG.set("简介：" + product.getIntroduction());
		item_data.bItemDrawableUrl.set(product.getCoverUrl());
		item_data.bItemFirstTAG.set(product.getContentName());
		return item_data;
	}

	private static boolean hasNoContents(
			List<List<MonthlyProductContent>> lists) {
		for (List<MonthlyProductContent> list : lists) {
			if (list != null && !list.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isNeedReStart() {
		// A restart is needed only while no row has been loaded.
		return !hasLoadedData();
	}

	@Override
	public boolean isStop() {
		return !monthlyDetailInfoModel.isStart();
	}

	@Override
	public void start() {
		// Restarting loads a page through the paging model; the order query then follows from
		// onPostLoad.
		monthlyDetailInfoModel.loadPage();
	}

	@Override
	protected PagingLoadModel<?> getPagingLoadModel() {
		return monthlyDetailInfoModel;
	}

	@Override
	public void onRelease() {
		super.onRelease();
		// Only the paging model is cancelled here; isOrderInfoModel is not.
		monthlyDetailInfoModel.cancel();
	}

	public OnItemClickCommand bItemClickedCommand = new ContentItemClickCommand(this);

	public Command bOrderMonthClick = new OrderMonthCommand(this);

}
