/*
 * Backs the purchased-books list: the view model passes itself to tryStartNetTack as a Restartable
 * whose start() asks MyOrderModel for a page. Results come back through onPostLoad, which turns
 * the model's ContentInfo list into one row view model each, replaces bItems in one step, then
 * sets the empty and content visibility pair and hides the loading view. mDataSource also acts as
 * the loaded flag behind hasLoadedData and isNeedReStart, and onRelease cancels the model.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.view.View;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.model.common.PagingLoadViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;

import java.util.ArrayList;

public class MyOrderViewModel extends PagingLoadViewModel implements Restartable
	{
		/**
		 * Row view models bound to the list; replaced as a whole on each successful load.
		 */
		public final ArrayListObservable<MyOrderViewModel$ItemViewModel> bItems = new ArrayListObservable<MyOrderViewModel$ItemViewModel>(
				MyOrderViewModel$ItemViewModel.class);
		/** 没有数据时显示 */
		public final IntegerObservable					bNoDateVisibility	= new IntegerObservable(View.VISIBLE);
		/** 有数据的时候显示 */
		public final IntegerObservable					bContentVisibility	= new IntegerObservable(View.GONE);
		/** 条目点击事件 */
		public final OnItemClickCommand					bOnItemClickCommand	= new OrderItemClickCommand(this);
		
		/**
		 * Stays null until the first load with non-null data that is not cancelled.
		 */
		private ArrayList<ContentInfo>					mDataSource;

		/**
		 * 模型
		 */
		private MyOrderModel							mMyOrderModel;
		
		public MyOrderViewModel(Context context, NetworkView networkView)
			{
				super(context, networkView);
				mMyOrderModel = new MyOrderModel();
				// Registers this view model as the model's callback, so load results arrive in
				// onPreLoad, onFail and onPostLoad.
				mMyOrderModel.addCallBack(this);
			}

		@Override
		public void onStart()
		{
			super.onStart();
			tryStartNetTack(this);
		}
		
		@Override
		public void onRelease()
		{
			super.onRelease();
			mMyOrderModel.cancel();
		}
		
		@Override
		public boolean onFail(Exception e, String key, Object... params)
			{
				super.onFail(e, key, params);
				return false;
			}
		
		@Override
		public boolean onPostLoad(Object data, String key, boolean isOnLoadFail, boolean isCancel, Object... params)
			{
				super.onPostLoad(data, key, isOnLoadFail, isCancel, params);
				// Null or cancelled results leave the current rows untouched, but the visibility
				// check and hiding the loading view below still run.
				if (data != null && !isCancel) {
					// The model's list is read only once; later loads rebuild every row from this
					// same reference.
					if (mDataSource == null) {
						mDataSource = mMyOrderModel.getData();
					}
					// Rows go into a separate list first so bItems gets one setAll instead of a
					// change for each added row.
					ArrayListObservable<MyOrderViewModel$ItemViewModel> items = new ArrayListObservable<MyOrderViewModel$ItemViewModel>(
							MyOrderViewModel$ItemViewModel.class);
					for (ContentInfo item : mDataSource) {
						items.add(newItemViewModel(item));
					}
					bItems.setAll(items);
				}
				checkIsItemsEmpty();
				hideLoadView();
				return false;
			}
		
		/**
		 * 检测当前列表是否为空，判断所需隐藏或显示的视图
		 */
		private void checkIsItemsEmpty()
		{
			// With zero rows the no-data view shows and the content view is gone, for example
			// after a first load that returns an empty list.
			if (bItems == null || bItems.size() <= 0) {
				bNoDateVisibility.set(View.VISIBLE);
				bContentVisibility.set(View.GONE);
			} else {
				bNoDateVisibility.set(View.GONE);
				bContentVisibility.set(View.VISIBLE);
			}
		}
		
		@Override
		protected boolean hasLoadedData()
		{
			return mDataSource != null;
		}
		
		/**
		 * The author line is the author name placed into the user_buy_book_author_format string
		 * resource, not the raw name.
		 */
		private MyOrderViewModel$ItemViewModel newItemViewModel(ContentInfo contentInfo)
			{
				MyOrderViewModel$ItemViewModel itemViewModel = new MyOrderViewModel$ItemViewModel(this);
				itemViewModel.contentInfo = contentInfo;
				itemViewModel.bCoverUrl.set(contentInfo.getCoverPath());
				itemViewModel.bBookName.set(contentInfo.getBookName());
				itemViewModel.bAuthorName.set(getContext().getString(R.string.user_buy_book_author_format,
						contentInfo.getAuthorName()));
				return itemViewModel;
			}
		
		@Override
		public boolean isNeedReStart()
			{
				// Stays true until the first usable result sets mDataSource, so the screen keeps
				// asking to load until then.
				return !hasLoadedData();
			}

		@Override
		public void start()
			{
				mMyOrderModel.loadPage();
			}

		@Override
		public boolean isStop()
			{
				// Treated as stopped whenever the model reports it has not started.
				return !mMyOrderModel.isStart();
			}

		@Override
		protected PagingLoadModel<?> getPagingLoadModel()
			{
				return mMyOrderModel;
			}
}
