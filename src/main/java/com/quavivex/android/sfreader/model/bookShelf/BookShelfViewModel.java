/*
 * Backs the bookshelf screen. onStart runs a BookShelfModel, and its result reaches onPostLoad
 * because the constructor adds this object as the model's callback. onPostLoad copies the
 * subscriptions into mDataSource, rebuilds the item view models into bItems, and switches between
 * the empty and content views. The constructor registers a bookmark-update receiver and a receiver
 * for download progress, download state and bookshelf-update actions; finish unregisters both.
 * onRelease cancels the load.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.binding.command.OnItemLongClickedCommand;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.model2.Subscription;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.ui.LoadingView;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

public class BookShelfViewModel extends BaseLoadDataViewModel {

	private boolean mIsSelectAll;
	public final ArrayListObservable<ItemViewModel> bItems = new ArrayListObservable<ItemViewModel>(ItemViewModel.class);
	/**
	 * The empty view starts shown and the content hidden until a load reports items;
	 * checkIsItemsEmpty keeps the two opposite.
	 */
	public final IntegerObservable bNoDateVisibility = new IntegerObservable(View.VISIBLE);
	public final IntegerObservable bContentVisibility = new IntegerObservable(View.GONE);

	public final OnItemClickCommand bOnItemClickCommand = new ItemClickHandler(this);
	public final OnItemLongClickedCommand bOnItemLongClickedCommand = new ItemLongClickHandler(this);
	private static final int MSG_WHAT_ON_PROGRESS_CHANGE = 0;
	private static final int MSG_WHAT_ON_STATE_CHANGE = 1;

	public static final String ACTION_SYSTEM_BOOKMARK_UPDATE="com.quavivex.android.sfreader.model.bookShelf.BOOKMARK_UPDATE";
	private BroadcastReceiver mBookMarkReceiver = new BookMarkReceiver(BookShelfViewModel.this);
	private DownloadStateReceiver mDonwloadListener;
	Handler mHandler = new UiHandler(BookShelfViewModel.this);
	
	ArrayList<Subscription> mDataSource = new ArrayList<Subscription>();
	
	BookShelfModel mBookShelfModel = new BookShelfModel();
	public BookShelfViewModel(Context context, LoadingView loadingView) {
		super(context, loadingView);
		mBookShelfModel.addCallBack(BookShelfViewModel.this);
		IntentFilter mBookMarkFilter= new IntentFilter(ACTION_SYSTEM_BOOKMARK_UPDATE);
		getContext().registerReceiver(mBookMarkReceiver, mBookMarkFilter);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quavivex.action.downloadProgressChange");
		filter.addAction("com.quavivex.action.downloadStateChange");
		filter.addAction("UPDATE_BOOKSHELF");
		if(mDonwloadListener == null){
			mDonwloadListener = new DownloadStateReceiver(BookShelfViewModel.this, (byte) 0);
			getContext().registerReceiver(mDonwloadListener, filter);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mBookShelfModel.start();
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mBookShelfModel.cancel();
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onPostLoad(Object results, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// A null or cancelled result leaves the list untouched, but the loading view is hidden in
		// every case.
		if(results != null && !isCancel){
			// The cast relies on the model delivering an ArrayList of Subscription, as
			// BookShelfModel.onLoad does.
			ArrayList<Subscription> data = (ArrayList<Subscription>) results;
			if(data != null){
				mDataSource.clear();
				mDataSource.addAll(data);
			}
			// Every rebuild creates fresh ItemViewModels, so checkbox visibility and checked state
			// return to GONE and false after each load.
			ArrayListObservable<ItemViewModel> itemVMs = new ArrayListObservable<ItemViewModel>(ItemViewModel.class);
			for(Subscription item : mDataSource){
				itemVMs.add(newItemViewModel(item));
			}
			bItems.setAll(itemVMs);
			checkIsItemsEmpty();
		}
		hideLoadView();
		return false;
	}

	/**
	 * With 1000 items the empty view becomes GONE and the content VISIBLE; with none it is the
	 * reverse.
	 */
	private void checkIsItemsEmpty(){
		if(bItems != null && bItems.size() > 0){
			bNoDateVisibility.set(View.GONE);
			bContentVisibility.set(View.VISIBLE);
		}else{
			bNoDateVisibility.set(View.VISIBLE);
			bContentVisibility.set(View.GONE);
		}
	}

	/**
	 * 遍历每个Item中的choiceBox,给他们设置不同的visibility
	 * @param visibility
	 */
	final void setItemCheckBoxVisibility(int visibility) {
		// This touches only the items currently in bItems; items from a later load start hidden
		// again.
		if(bItems != null){
			for(ItemViewModel item : bItems){
				item.bItemCheckBoxVisible.set(visibility);
			}
		}
	}

	/**
	 * 设置所有Item的状态
	 * @param isChecked
	 */
	final void setItemSelected(boolean isChecked){
		if(bItems != null){
			for(ItemViewModel item : bItems){
				item.bItemCheck.set(isChecked);
			}
		}
	}

	/**
	 * productId becomes contentId, endTime is shown as the title, the cover is a fixed path passed
	 * through HttpConnectBase.server, and progress shows the unread label.
	 */
	private ItemViewModel newItemViewModel(Subscription item){
		ItemViewModel result = new ItemViewModel(this);
		result.contentId = item.productId;
		result.bCoverUrl.set(HttpConnectBase.server("http://203.0.113.10/content/pic/1000001174045/1000002629614/100000214734242/2000000000002919104.jpg"));
		result.bTitle.set(item.endTime);
		result.bReaderProgress.set("未读");
		return result;
	}
	/**
	 * Each unregister pairs with a registration in the constructor; Android throws
	 * IllegalArgumentException when unregistering a receiver that is not registered, so finish
	 * should run only once.
	 */
	@Override
	public void finish() {
		getContext().unregisterReceiver(mBookMarkReceiver);
		getContext().unregisterReceiver(mDonwloadListener);
		super.finish();
	}

	public static interface ActionbarHandler{
		public void selectAllItem();
		public void remove();
		public void cancelEditMode();
	}

	public static interface TitleViewHandler{
		public void setTitleView(ActionbarHandler handler);
		public void resetTitleView();
	}

	/**
	 * One per shelf row: the checkbox and download-state button start GONE, the item starts
	 * unchecked, and viewModel points back to the owning shelf.
	 */
	public static class ItemViewModel{
         
		public String contentId;
		public final StringObservable bCoverUrl;
		public final StringObservable bTitle;
		public final StringObservable bReaderProgress;
		public final IntegerObservable bItemCheckBoxVisible;
		public final IntegerObservable bItemDownloadStateBtnVisible;
		public final BooleanObservable bItemCheck;
		final BookShelfViewModel viewModel;
		public ItemViewModel(BookShelfViewModel viewModel){
			this.viewModel = viewModel;
			bCoverUrl = new StringObservable();
			bTitle = new StringObservable();
			bReaderProgress = new StringObservable();
			bItemCheckBoxVisible = new IntegerObservable(View.GONE);
			bItemDownloadStateBtnVisible = new IntegerObservable(View.GONE);
			bItemCheck = new BooleanObservable(false);
		}
	}
}
