/*
 * Shows the logged-in user's Leyue orders as bound rows and switches between the list and an empty
 * view. OrdersModel fetches pages of 20 and records when the last page has been reached. onStart
 * hands this view model to tryStartNetTack as a Restartable, whose start asks the model for a
 * page. Each result rebuilds every row from the model's data before swapping the visibility flags.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.common.PagingLoadModel;
import com.quavivex.android.sfreader.model.common.PagingLoadViewModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

/**
 * 乐阅版我的订单: the books the logged-in user ordered in the store, page after page from the
 * Leyue server, the latest first. A click opens the book's detail (LeyueOrderItemClickCommand).
 */
public class MyOrderViewModelLeyue extends PagingLoadViewModel implements Restartable {

	/**
	 * One order row.
	 */
	public static class ItemViewModel {
		/** 书籍封面url */
		public final StringObservable bCoverUrl = new StringObservable();
		/** 书籍名称 */
		public final StringObservable bBookName = new StringObservable();
		/** 作者名称 */
		public final StringObservable bAuthorName = new StringObservable();

		/** 订购的书籍：书籍id，天翼阅读的书籍还有门户id */
		public ContentInfoLeyue contentInfo;
	}

	/**
	 * 用户订购的书籍，按页从乐阅服务器读取；未登录时没有
	 */
	static final class OrdersModel extends PagingLoadModel<ContentInfoLeyue> {

		/** null while the last page is unknown */
		private volatile Integer mPageSize;

		/**
		 * Page index 2 with 20 items per page asks the server for offset 40. A page shorter than
		 * 20, for example 7 rows, is taken as the last page.
		 */
		@Override
		protected ArrayList<ContentInfoLeyue> onLoadCurrentPageData(int pageIndex, int pageItemSize, Object... params)
				throws Exception {
			// With no user id, no request is made: an empty list comes back, which is shorter than
			// a page, so it is also marked as the last page.
			String userId = UserPrefs.getInstance(getContext()).getUserId();
			ArrayList<ContentInfoLeyue> page = TextUtils.isEmpty(userId) ? new ArrayList<ContentInfoLeyue>()
					: ApiProcess4Leyue.getInstance().getOrderList(userId, pageIndex * pageItemSize, pageItemSize);
			if (page != null && page.size() < pageItemSize) {
				mPageSize = getLastPage();
			}
			return page;
		}

		@Override
		protected int getPageItemSize() {
			return 20;
		}

		@Override
		protected Integer getPageSize() {
			return mPageSize;
		}
	}

	/**
	 * Replaced as a whole in onPostLoad.
	 */
	public final ArrayListObservable<ItemViewModel> bItems = new ArrayListObservable<ItemViewModel>(ItemViewModel.class);
	/** 没有数据时显示 */
	public final IntegerObservable bNoDateVisibility = new IntegerObservable(View.VISIBLE);
	/** 有数据的时候显示 */
	public final IntegerObservable bContentVisibility = new IntegerObservable(View.GONE);
	/** 条目点击事件 */
	public final OnItemClickCommand bOnItemClickCommand = new LeyueOrderItemClickCommand(this);

	/**
	 * Taken from the model on the first result that is not null and not cancelled; from then on
	 * hasLoadedData is true and isNeedReStart returns false.
	 */
	private ArrayList<ContentInfoLeyue> mDataSource;

	private final OrdersModel mModel = new OrdersModel();

	public MyOrderViewModelLeyue(Context context, NetworkView networkView) {
		super(context, networkView);
		mModel.addCallBack(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// start, isStop and isNeedReStart below are what this Restartable offers.
		tryStartNetTack(this);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mModel.cancel();
	}

	@Override
	public boolean onPostLoad(Object data, String key, boolean isOnLoadFail, boolean isCancel, Object... params) {
		// The base class handles the result first; the rows are rebuilt below.
		super.onPostLoad(data, key, isOnLoadFail, isCancel, params);
		if (data != null && !isCancel) {
			if (mDataSource == null) {
				mDataSource = mModel.getData();
			}
			// Every row is built again from mDataSource rather than appended, and the finished
			// list replaces bItems in a single setAll.
			ArrayListObservable<ItemViewModel> items = new ArrayListObservable<ItemViewModel>(ItemViewModel.class);
			for (ContentInfoLeyue info : mDataSource) {
				ItemViewModel item = new ItemViewModel();
				item.contentInfo = info;
				item.bCoverUrl.set(info.getCoverPath());
				item.bBookName.set(info.getBookName());
				// The author is put into a formatted resource string rather than shown bare.
				item.bAuthorName.set(getContext().getString(R.string.user_buy_book_author_format, info.getAuthor()));
				items.add(item);
			}
			bItems.setAll(items);
		}
		// Runs even for cancelled or null results, so the flags always match what bItems holds,
		// which may be the previous rows.
		boolean empty = bItems.isEmpty();
		bNoDateVisibility.set(empty ? View.VISIBLE : View.GONE);
		bContentVisibility.set(empty ? View.GONE : View.VISIBLE);
		hideLoadView();
		return false;
	}

	@Override
	protected boolean hasLoadedData() {
		return mDataSource != null;
	}

	@Override
	public boolean isNeedReStart() {
		return !hasLoadedData();
	}

	@Override
	public void start() {
		mModel.loadPage();
	}

	@Override
	public boolean isStop() {
		// Reports stopped whenever the model says it has not started.
		return !mModel.isStart();
	}

	@Override
	protected PagingLoadModel<?> getPagingLoadModel() {
		return mModel;
	}
}
