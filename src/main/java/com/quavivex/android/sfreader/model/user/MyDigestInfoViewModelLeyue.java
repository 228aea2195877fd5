/*
 * Drives the digest list for one book. The constructor fills header text from the book's summary
 * ReadingPosition, builds a MyDigestInfoModelLeyue for it and registers itself as that model's
 * callback. onStart passes this Restartable to tryStartNetTack; its start method calls loadPage on
 * the model. onPostLoad turns the model's data into item view models, replaces bItems and switches
 * between the empty view and the content view. gotoReadBook reads mClickBookDigest and
 * mDownloadInfo, which are package-visible fields that other code must set first.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.model.common.PagingLoadViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.basereader_leyue.BaseReaderActivityLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ToastUtils;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 乐阅版我的书摘
 */
public class MyDigestInfoViewModelLeyue extends PagingLoadViewModel implements Restartable {
	/** 模型数据 */
	public final ArrayListObservable<MyDigestInfoViewModelLeyue$ItemViewModel> bItems = new ArrayListObservable<MyDigestInfoViewModelLeyue$ItemViewModel>(MyDigestInfoViewModelLeyue$ItemViewModel.class);

	/** 暂无数据view的显示  */
	public final IntegerObservable bNoDateVisibility = new IntegerObservable(View.VISIBLE);
	/** 数据内容view的显示  */
	public final IntegerObservable bContentVisibility = new IntegerObservable(View.GONE);
	
	/** 书名  */
	public final StringObservable bBookName = new StringObservable();
	/** 书摘时间 */
	public final StringObservable bDigestTime = new StringObservable();
	/** 书摘数量 */
	public final StringObservable bDigestCount = new StringObservable();
	
	public final OnItemClickCommand bOnItemClickCommand = new DigestItemClickCommand(this);
	
	/** 数据列表 */
	private ArrayList<ReadingPosition> mDataSource;
	/**
	 * Created once in the constructor and canceled in onRelease.
	 */
	private MyDigestInfoModelLeyue mMyOrderModel;
	/**
	 * Its chapter index and page number are read in gotoReadBook whenever mDownloadInfo is
	 * non-null, so it must be set before that call.
	 */
	ReadingPosition mClickBookDigest;
	/**
	 * Taken from the summary entry only at construction and used for the count label.
	 */
	int mDigestCount = 0;
	/**
	 * Null means the book is not on the shelf, and gotoReadBook then shows a toast instead of
	 * opening the reader.
	 */
	DownloadInfo mDownloadInfo;
	
	public MyDigestInfoViewModelLeyue(Context context, ReadingPosition bookDigest, NetworkView networkView){
		super(context, networkView);
		mDigestCount = bookDigest.getDigestCount();
		String bookName = bookDigest.getStartText();
		// A null or empty start text falls back to a fixed unknown-title label.
		bBookName.set(TextUtils.isEmpty(bookName)?"未知书名":bookName);
		bDigestTime.set(getContext().getString(R.string.digest_time_info, getTime(bookDigest.getTimestamp())));
		bDigestCount.set(getContext().getString(R.string.digest_count_info, mDigestCount));
		mMyOrderModel = new MyDigestInfoModelLeyue(bookDigest);
		mMyOrderModel.addCallBack(this);
	}
	
	/**
	 * Download fields reach the reader through these ShareParams setters as they stand: the file
	 * path becomes the summary, price and promotion price become the share title and share
	 * content, and the logo URL becomes the share text.
	 */
	final void gotoReadBook(){
		if(mDownloadInfo == null){
			ToastUtils.showShortToast(getContext(), "该书籍未添加到书架,无法打开!");
		}else{
			ShareParams params = new ShareParams();
			params.setSummary(mDownloadInfo.filePath);
			params.setBookId(mDownloadInfo.contentId);
			params.setShareUrl(mDownloadInfo.isOrderChapterNum);
			// A null download type falls back to the literal "VALUE_DOWNLOAD_TYPE_BOOK".
			params.setTip(mDownloadInfo.downloadType != null ? mDownloadInfo.downloadType
					: "VALUE_DOWNLOAD_TYPE_BOOK");
			// A book with no price and no promotion price is always enabled. For example, price ""
			// and promotion "" give true, while price "2" makes the value follow isOrder.
			if (TextUtils.isEmpty(mDownloadInfo.price)
					&& TextUtils.isEmpty(mDownloadInfo.promotionPrice)) {
				params.setShareEnabled(true);
			} else {
				params.setShareEnabled(mDownloadInfo.isOrder);
			}
			params.setShareTitle(mDownloadInfo.price);
			params.setShareContent(mDownloadInfo.promotionPrice);
			params.setCover(mDownloadInfo.contentType);
			params.setBookName(mDownloadInfo.contentName);
			params.setAuthor(mDownloadInfo.authorName);
			params.setShareText(mDownloadInfo.logoUrl);
			params.setTipShown(mDownloadInfo.isDownloadFullVersionBook);
			// True when the path is empty or no file exists there.
			params.setCloseAfterShare(TextUtils.isEmpty(mDownloadInfo.filePath)
					|| !new File(mDownloadInfo.filePath).exists());
			// The reader opens at the clicked digest's chapter index and page number.
			BaseReaderActivityLeyue.openActivity(getContext(), params, mClickBookDigest.getChapterIndex(), mClickBookDigest.getPageNo());
		}
	}

	@Override
	public boolean onPostLoad(Object result, String taskId, boolean hasNextPage, boolean isInterrupt, Object... params) {
		// A null or interrupted result keeps the current items, but visibility and loading
		// indicators are still updated below.
		if(result != null && !isInterrupt){
			// The list is taken from the model only on the first success. Later loads rebuild from
			// the same reference, and hasLoadedData turns true here.
			if(mDataSource == null){
				mDataSource = mMyOrderModel.getData();
			}
			ArrayListObservable<MyDigestInfoViewModelLeyue$ItemViewModel> tList = new ArrayListObservable<MyDigestInfoViewModelLeyue$ItemViewModel>(MyDigestInfoViewModelLeyue$ItemViewModel.class);
			for(ReadingPosition tContentInfo : mDataSource){
				tList.add(newItemViewModel(tContentInfo));
			}
			// Building a separate list and calling setAll replaces bItems in one step.
			bItems.setAll(tList);
		}
		
		checkIsItemsEmpty();
		
		hideLoadView();
		
		if(bHeadLoadingVisibility.get()){
			bHeadLoadingVisibility.set(false);
		}
		if(bFootLoadingVisibility.get()){
			bFootLoadingVisibility.set(false);
		}
		return false;
	}
	
	private void checkIsItemsEmpty(){
		// bItems is final and set at field creation, so only its size decides which view is shown.
		if(bItems != null && bItems.size() > 0){
			bNoDateVisibility.set(View.GONE);
			bContentVisibility.set(View.VISIBLE);
		}else{
			bNoDateVisibility.set(View.VISIBLE);
			bContentVisibility.set(View.GONE);
		}
	}
	
	@Override
	public boolean onFail(Exception e, String taskId, Object... params) { 
		super.onFail(e, taskId, params);
		return false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Together with isNeedReStart, start and isStop below, this decides when loadPage runs.
		tryStartNetTack(this);
	}
	
	@Override
	public void onRelease() {
		super.onRelease();
		mMyOrderModel.cancel();
	}

	@Override
	protected PagingLoadModel<?> getPagingLoadModel() {
		return mMyOrderModel;
	}

	@Override
	protected boolean hasLoadedData() {
		// This stays false until onPostLoad has captured the model's data list.
		return mDataSource != null;
	}
	
	/**
	 * 实例化书摘数据项
	 */
	private MyDigestInfoViewModelLeyue$ItemViewModel newItemViewModel(ReadingPosition contentInfo){
		// Each field comes from one ReadingPosition: end text gives the chapter name, page text
		// gives the excerpt, remark gives the note and timestamp gives the time.
		MyDigestInfoViewModelLeyue$ItemViewModel itemViewModel = new MyDigestInfoViewModelLeyue$ItemViewModel(this);

		itemViewModel.contentInfo = contentInfo;
		
		String chapterName = contentInfo.getEndText();
		if(TextUtils.isEmpty(chapterName)){
			// The chapter index is zero-based, so index 0 gives the label 第1章.
			String lable = "第"+(contentInfo.getChapterIndex()+1)+"章";
			chapterName = lable;
		}
		itemViewModel.bChapterName.set(chapterName);
		
		String digestContent = contentInfo.getPageText();
		SpannableString sstr = new SpannableString(digestContent);
		int flag = digestContent.indexOf((char)0xfffc);//(char)0xfffc代表是图片标记
		while(flag >= 0){
			ImageSpan imgSpan = new ImageSpan(getContext(), R.drawable.bookstore_serialize_row_icon);
			sstr.setSpan(imgSpan, flag, flag+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			flag = digestContent.indexOf((char)0xfffc, flag+1);
		}
		itemViewModel.bDigestContent.set(sstr);
		
		String digestMsg = contentInfo.getRemark();
		if(TextUtils.isEmpty(digestMsg)){
			// A null or empty remark is replaced by the no_content string before the note_content
			// prefix is added.
			digestMsg = getContext().getString(R.string.no_content);
		}
		itemViewModel.bDigestMsg.set(getContext().getString(R.string.note_content)+digestMsg);
		
		itemViewModel.bDigestTime.set(getTime(contentInfo.getTimestamp()));
		
		return itemViewModel;
	}
	
	final void showDelDialog(MyDigestInfoViewModelLeyue$ItemViewModel item, ReadingPosition contentInfo){
		// The context is cast to Activity. Confirming hands this view model, the entry and the
		// item to DigestDeleteConfirmCallback.
		DialogUtils.createCustomDialogWithCancel((Activity)getContext(),
		        null,getContext().getString(R.string.confirm_delete_digest),
		        R.string.ok,-1,
		        new DigestDeleteConfirmCallback(this, contentInfo, item), null);
	}
	
	private String getTime(Long l){
		// A new formatter is made on each call and uses the device's default time zone;
		// AppUtil.formatTime then reformats its output.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = null;
		Date date = new Date();
		date.setTime(l);
		time = simpleDateFormat.format(date);
		return AppUtil.formatTime(time);
	}

	@Override
	public boolean isNeedReStart() {
		// A restart is requested only until the first load has stored data.
		return !hasLoadedData();
	}

	@Override
	public boolean isStop() {
		// The view model counts as stopped whenever the model reports it has not started.
		return !mMyOrderModel.isStart();
	}

	@Override
	public void start() {
		// This requests a page from the model; the result comes back through the callback
		// registered in the constructor.
		mMyOrderModel.loadPage();
	}
}
