/*
 * Binding view model for the book detail screen. It owns a detail model and a cover model,
 * registers itself as callback of both, and turns their results into observables for the layout.
 * start() loads details for the book id of the ContentInfo passed in; when the returned record has
 * no cover path, the cover model is started and its later result fills in the cover. onStart
 * retries the load through tryStartNetTack, which can use isNeedReStart and isStop. Read, purchase
 * and catalog clicks are handled by command objects that hold this view model.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.util.PriceFormatter;

import gueei.binding.Command;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.SpanObservable;
import gueei.binding.observables.StringObservable;

import java.text.DecimalFormat;

/**
 * 
 * 图书信息ViewModel
 *
 */
public class ContentInfoViewModel extends BaseLoadNetDataViewModel implements Restartable{
	
	Context mContext;
	/**
	 * Details from the latest successful load; null until then, and hasLoadedData depends on it.
	 */
	ContentInfo mDataSource;
	/**
	 * Record handed in by the caller; only its book id is used, to start both loads.
	 */
	private ContentInfo mFormSource;
	private ContentInfoModel mContentInfoModel;
	private ContentInfoCoverModel mContentInfoCoverModel;
	
	/** 封面图片URL */
	public final StringObservable bCoverUrl = new StringObservable();
	/** 书名 */
	public final StringObservable bBookName = new StringObservable();
	/** 作者名 */
	public final StringObservable bAuthorName = new StringObservable();
	/** 阅读数 */
	public final StringObservable bReaderNum = new StringObservable();
	/** 价格 */
	public final StringObservable bBuy = new StringObservable();
	/** 阅读/下载按钮 */
	public final StringObservable bReadBtn = new StringObservable();
	/** 购买按钮是否可见 */
	public final IntegerObservable bBuyBtnVisibility = new IntegerObservable(View.VISIBLE);
	/** 简介 */
	public final StringObservable bDesc = new StringObservable();
	/** 目录 */
	public final StringObservable bCatalogNum = new StringObservable();
	/** 评分 */
	public final StringObservable bBookMark = new StringObservable();
	/** 阅读数(聚点) */
	public final SpanObservable bNumSpan = new SpanObservable();
	
	/** 阅读/下载按钮点击事件 */
	public final OnClickCommand bReadClick = new ReadOnlineClickCommand(this);
	/** 购买按钮点击事件 */
	public final Command bBuyClick = new PurchaseCommand(this);
	/** 目录打开点击事件 */
	public final Command bAllCatalogClick = new OpenCatalogCommand(this);

	/**
	 * Receives each newly loaded record to draw the rating bar.
	 */
	private IContentInfoRender mRender;
	
	public ContentInfoViewModel(Context context,NetworkView networkView,ContentInfo contentInfo,IContentInfoRender render) {
		super(context,networkView);
		mContext = context;
		mRender = render;
		mFormSource = contentInfo;
		mContentInfoModel = new ContentInfoModel();
		mContentInfoModel.addCallBack(this);
		mContentInfoCoverModel = new ContentInfoCoverModel();
		mContentInfoCoverModel.addCallBack(this);
	}
	
	/**
	 * Starts an OrderCheckThread with this view model and the pay URL, so the order check runs off
	 * the caller's thread.
	 */
	final void dealBuy(Dialog dialog,String payUrl){
		new OrderCheckThread(this,payUrl).start();
	}
	
	@Override
	public void onStart(){
		super.onStart();
		tryStartNetTack(this);
	}
	
	@Override
	public void onRelease() {
		super.onRelease();
		mContentInfoModel.cancel();
	}

	@Override
	public boolean onPreLoad(String tag, Object... objects) {
		// Only the detail load shows the loading view; the cover load runs without it.
		if(mContentInfoModel.getTag().equals(tag)){
			showLoadView();
		}
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... objects) {
		return false;
	}
	
	/**
	 * Ordered books show the completed label and hide the buy button; others show
	 * purchase-and-download and keep it visible.
	 */
	private void flashOrderStatusUI(boolean isOrder){
		if(isOrder){
			bReadBtn.set(getContext().getString(R.string.bookmgr_purchase_complete));
			bBuyBtnVisibility.set(View.GONE);
		}else{
			bReadBtn.set(getContext().getString(R.string.purchase_and_download));
			bBuyBtnVisibility.set(View.VISIBLE);
		}
	}

	@Override
	public boolean onPostLoad(Object obj, String tag, boolean isResultFormCache, boolean isCanceled, Object... objects) {
		// Null or canceled results change nothing; results are routed by comparing the tag with
		// each model's tag.
		if(obj != null && !isCanceled){
			if(mContentInfoModel.getTag().equals(tag)){
				mDataSource = (ContentInfo) obj;
				
				// A missing cover path starts a second request; its result arrives later under the
				// cover model's tag.
				if(TextUtils.isEmpty(mDataSource.getCoverPath())){
					mContentInfoCoverModel.start(mFormSource.getBookId());
				}
				
				//封面图片
				bCoverUrl.set(mDataSource.getCoverPath());
				//书名
				bBookName.set(mDataSource.getBookName());
				//作者名
				bAuthorName.set(getContext().getString(R.string.ebookinfo_book_auth, mDataSource.getAuthorName()));
				//阅读数
				bReaderNum.set(getContext().getString(R.string.ebookinfo_book_downcount, mDataSource.getClickCounts()));
				// Colors the click count from index 2 of the reader-number text; for a count of
				// "1200" the span covers characters 2 to 6, so the format string must put exactly
				// two characters before the count.
				bNumSpan.set(new gueei.binding.observables.SpanRange(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange_text_color)), 2, (2+mDataSource.getClickCounts().length())));
				//价格
				bBuy.set(getContext().getString(R.string.purchase_price_hint, PriceFormatter.parseToPriceString(mDataSource.getFeePrice())));
				//书籍订购状态
				flashOrderStatusUI(mDataSource.isFlagged());
				//简介
				bDesc.set(mDataSource.getLongDescription());
				//目录
				bCatalogNum.set(getContext().getString(R.string.all_catalog_content, mDataSource.getChapterCounts()));
				mRender.renderRatingBar(mDataSource);
				// The mark is parsed as a float and formatted with one decimal, e.g. "4.56"
				// becomes "4.6" and then "4.6分"; a non-numeric mark throws NumberFormatException.
				String mark = new DecimalFormat("###.0").format(Float.valueOf(mDataSource.getMark()));
				bBookMark.set(new StringBuilder(String.valueOf(mark)).append("分").toString());
				// The loading view is hidden only after a successful detail result; onFail leaves
				// it unchanged.
				hideLoadView();
			}else if(mContentInfoCoverModel.getTag().equals(tag)){
				String coverUrl = (String) obj;
				// A cover result is applied only once details exist and the URL is non-empty.
				if(mDataSource != null && !TextUtils.isEmpty(coverUrl)){
					mDataSource.setCoverPath(coverUrl);
					bCoverUrl.set(mDataSource.getCoverPath());
				}
			}
		}
		return false;
	}

	@Override
	protected boolean hasLoadedData() {
		return mDataSource != null;
	}

	@Override
	public boolean isNeedReStart() {
		// A restart is requested until details have loaded; isStop reports stopped whenever the
		// detail model is not running.
		return !hasLoadedData();
	}

	@Override
	public boolean isStop() {
		return !mContentInfoModel.isStart();
	}

	@Override
	public void start() {
		mContentInfoModel.start(mFormSource.getBookId());
	}

	/**
	 * Callback for view work the observables don't cover; renderRatingBar gets the loaded detail
	 * record.
	 */
	public interface IContentInfoRender{

		void renderRatingBar(ContentInfo contentInfo);
		
	}
}
