/*
 * Builds the 我的书摘 list from the local digest store. For a logged-in user, onStart runs
 * SyncBookDigestListModel first, and onPostLoad then starts BookDigestsModel however the sync
 * ended; for a guest, BookDigestsModel starts directly. BookDigestsModel groups the valid digests
 * by book. onPostLoad fills the row texts, replaces bItems and switches between the empty view and
 * the content view. Both models report to this class and are told apart by tag.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.BookDigestDB;
import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.model.bookdigest.SyncBookDigestListModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 乐阅版我的书摘: one row per book that has digests in the local digest store, newest book first.
 * A row stands for the book by its newest digest; a click opens the book's digests.
 */
public class MyDigestViewModelLeyue extends BaseLoadDataViewModel {

	/**
	 * One book row.
	 */
	public static class ItemViewModel {
		/** 书名 */
		public final StringObservable bBookName = new StringObservable();
		/** 书摘数量 */
		public final StringObservable bDigestCount = new StringObservable();
		/** 最近书摘时间 */
		public final StringObservable bDigestTime = new StringObservable();

		/** 该书最新的一条书摘 */
		public ReadingPosition contentInfo;

		/** 该书的书摘数量 */
		public int digestCount;
	}

	/**
	 * Reads the digests and keeps the newest of each book, with the book's digest count.
	 */
	static final class BookDigestsModel extends BaseLoadDataModel<ArrayList<ItemViewModel>> {
		@Override
		protected ArrayList<ItemViewModel> onLoad(Object... params) {
			// Digests are grouped by getTitle, the same key MyDigestInfoModelLeyue passes to
			// getDigestsByContentId. The LinkedHashMap keeps books in first-seen order, which
			// settles ties in the later sort.
			ArrayList<ReadingPosition> digests = BookDigestDB.getInstance().getValidDigests();
			LinkedHashMap<String, ItemViewModel> books = new LinkedHashMap<String, ItemViewModel>();
			if (digests != null) {
				for (ReadingPosition digest : digests) {
					String key = digest.getTitle();
					ItemViewModel item = books.get(key);
					if (item == null) {
						item = new ItemViewModel();
						books.put(key, item);
					}
					item.digestCount++;
					// The strict comparison keeps the first-seen digest when timestamps tie. For
					// example, digests A@5, A@9 and B@7 leave A with count 2 and newest A@9, and B
					// with count 1.
					if (item.contentInfo == null || digest.getTimestamp() > item.contentInfo.getTimestamp()) {
						item.contentInfo = digest;
					}
				}
			}
			for (ItemViewModel item : books.values()) {
				// Each item got its contentInfo in the same loop pass that created it, so this
				// never sees null. The newest digest, which stands for the book, also carries the
				// book's count.
				item.contentInfo.setDigestCount(item.digestCount);
			}
			ArrayList<ItemViewModel> items = new ArrayList<ItemViewModel>(books.values());
			// 最新的书在前
			Collections.sort(items, new Comparator<ItemViewModel>() {
				@Override
				public int compare(ItemViewModel lhs, ItemViewModel rhs) {
					long l = lhs.contentInfo.getTimestamp();
					long r = rhs.contentInfo.getTimestamp();
					// Compares instead of subtracting, because a long difference cast to int can
					// overflow and flip the sign. Collections.sort is stable, so equal times keep
					// map order. With A@9 and B@7, A comes first.
					return l == r ? 0 : (l > r ? -1 : 1);
				}
			});
			return items;
		}
	}

	public final ArrayListObservable<ItemViewModel> bItems = new ArrayListObservable<ItemViewModel>(ItemViewModel.class);
	/** 暂无数据view的显示 */
	public final IntegerObservable bNoDateVisibility = new IntegerObservable(View.VISIBLE);
	/** 数据内容view的显示 */
	public final IntegerObservable bContentVisibility = new IntegerObservable(View.GONE);

	public final OnItemClickCommand bOnItemClickCommand = new MyDigestItemClickCommand(this);

	private final BookDigestsModel mModel = new BookDigestsModel();

	/** sends the digests not yet on the server */
	private final SyncBookDigestListModel mSyncModel = new SyncBookDigestListModel();

	public MyDigestViewModelLeyue(Context context, NetworkView networkView) {
		super(context, networkView);
		mModel.addCallBack(this);
		mSyncModel.addCallBack(this);
	}

	/**
	 * Loads the rows, again on every call, so digests changed in the reader show up; a logged-in
	 * user's digests not yet on the server are sent first.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// A logged-in user's unsent digests go out before the local read, which then starts from
		// onPostLoad of the sync.
		if (UserPrefs.getInstance(getContext()).isLoggedIn()) {
			mSyncModel.start();
		} else {
			mModel.start();
		}
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mModel.cancel();
		mSyncModel.cancel();
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		// On a reload, the old rows stay visible instead of the loading view. This also runs for
		// the sync request.
		if (bItems.isEmpty()) {
			showLoadView();
		}
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// Anything not tagged by mModel is the sync. Its outcome is not checked, and the loading
		// view is not hidden until the local load ends.
		if (!mModel.getTag().equals(tag)) {
			// the sync went either way: then the local rows
			if (!isCancel) {
				mModel.start();
			}
			return false;
		}
		hideLoadView();
		if (result != null && !isCancel) {
			ArrayList<ItemViewModel> items = (ArrayList<ItemViewModel>) result;
			for (ItemViewModel item : items) {
				String bookName = item.contentInfo.getStartText();
				// The row's title comes from getStartText of the newest digest; an empty one shows
				// 未知书名.
				item.bBookName.set(TextUtils.isEmpty(bookName) ? "未知书名" : bookName);
				item.bDigestCount.set(getString(R.string.my_digest_item_count, item.digestCount));
				item.bDigestTime.set(getString(R.string.my_digest_item_date, formatTime(item.contentInfo.getTimestamp())));
			}
			bItems.setAll(items);
		}
		// Visibility follows bItems after the update, so a null or cancelled result keeps the
		// previous rows and their visibility.
		boolean empty = bItems.isEmpty();
		bNoDateVisibility.set(empty ? View.VISIBLE : View.GONE);
		bContentVisibility.set(empty ? View.GONE : View.VISIBLE);
		return false;
	}

	private static String formatTime(long time) {
		// Creates a new formatter on each call, using the default time zone and locale, to minute
		// precision.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
