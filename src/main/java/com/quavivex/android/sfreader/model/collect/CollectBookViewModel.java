/*
 * Lists the user's collected books and removes the checked ones. onStart runs CollectListModel,
 * which reads every page of the collection. onPostLoad tells the results of the two models apart
 * by tag: a list result builds one ItemViewModel per book, and a removal result drops the rows the
 * server confirmed. The isEdit flag is shared by the click commands, setEditMode and
 * updateDeleteButton. In edit mode a tap toggles a row's check, and the delete button is enabled
 * only while some row is checked. Button, tip and edit-mode changes reach the screen through
 * UserActionListener, which may be unset, so every use checks it for null.
 */
package com.quavivex.android.sfreader.model.collect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.binding.command.OnItemLongClickedCommand;
import com.quavivex.android.reader.data.CollectCancelListResultItem;
import com.quavivex.android.reader.data.CollectResultBookInfo;
import com.quavivex.android.reader.data.CollectResultInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.TipType;
import com.quavivex.android.sfreader.ui.specific.Navigator;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

/**
 * 收藏书籍: the books the user collected. A tap opens the book; a long press enters edit mode, where
 * the checked books can be removed from the collection together.
 */
public class CollectBookViewModel extends BaseLoadNetDataViewModel {

	/**
	 * The screen's delete button, tip view and edit mode.
	 */
	public interface UserActionListener {
		void setButtonRightEnable(boolean enabl);

		void setNoDataView(TipType tipType, boolean isShow);

		void cancelEditModel();
	}

	/**
	 * One book row.
	 */
	public static class ItemViewModel {
		public final StringObservable bBookName = new StringObservable();
		public final StringObservable bAuthor = new StringObservable();
		public final StringObservable bDescription = new StringObservable();
		public final StringObservable bCoverUrl = new StringObservable();
		/**
		 * New rows start with hidden check boxes and no check; setEditMode then matches them to
		 * the current mode.
		 */
		public final IntegerObservable bCheckBoxVisibility = new IntegerObservable(View.GONE);
		public final BooleanObservable bItemCheck = new BooleanObservable(false);

		/**
		 * The server record behind the row: its resource id is opened on tap and its collection id
		 * is sent on delete.
		 */
		CollectResultInfo info;
	}

	/** 每次请求的条数 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Reads the whole collection page by page, until a page comes back short.
	 */
	static final class CollectListModel extends BaseLoadNetDataModel<ArrayList<CollectResultInfo>> {
		@Override
		protected ArrayList<CollectResultInfo> onLoad(Object... params) throws NewsException {
			String userId = UserPrefs.getInstance(getContext()).getUserId();
			ArrayList<CollectResultInfo> all = new ArrayList<CollectResultInfo>();
			// Offsets step by PAGE_SIZE (0, 20, 40...). For example, 45 books come back as pages
			// of 20, 20 and 5, and the short third page ends the loop.
			for (int start = 0;; start += PAGE_SIZE) {
				ArrayList<CollectResultInfo> page = ApiProcess4Leyue.getInstance().getCollectList(userId, start,
						PAGE_SIZE);
				// A null page stops reading and returns what was gathered so far, so a failure
				// part way through still yields a partial list.
				if (page == null) {
					break;
				}
				all.addAll(page);
				if (page.size() < PAGE_SIZE) {
					break;
				}
			}
			return all;
		}
	}

	/**
	 * Removes the collections whose ids are given, joined by commas, and answers the ids removed.
	 */
	static final class CancelCollectModel extends BaseLoadNetDataModel<ArrayList<Integer>> {
		@Override
		protected ArrayList<Integer> onLoad(Object... params) throws NewsException {
			String userId = UserPrefs.getInstance(getContext()).getUserId();
			ArrayList<CollectCancelListResultItem> items = ApiProcess4Leyue.getInstance().cancelCollectList(userId,
					(String) params[0]);
			ArrayList<Integer> removed = new ArrayList<Integer>();
			if (items != null) {
				for (CollectCancelListResultItem item : items) {
					// Only items the server reports as TRUE and that carry an id count as removed;
					// other rows stay on screen.
					if (Boolean.TRUE.equals(item.getResult()) && item.getCollectionId() != null) {
						removed.add(item.getCollectionId());
					}
				}
			}
			return removed;
		}
	}

	public final ArrayListObservable<ItemViewModel> bItems = new ArrayListObservable<ItemViewModel>(ItemViewModel.class);

	public final OnItemClickCommand bOnItemClickCommand = new OnItemClickCommand() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			ItemViewModel item = (ItemViewModel) adapterView.getItemAtPosition(position);
			if (item == null) {
				return;
			}
			// In edit mode a tap toggles the row's check instead of opening the book, then the
			// delete button is checked again.
			if (isEdit) {
				item.bItemCheck.set(!Boolean.TRUE.equals(item.bItemCheck.get()));
				updateDeleteButton();
			} else if (item.info != null && item.info.getResourceId() != null) {
				Navigator.startContentInfo(getContext(), String.valueOf(item.info.getResourceId()));
			}
		}
	};

	public final OnItemLongClickedCommand bOnItemLongClickCommand = new OnItemLongClickedCommand() {
		@Override
		public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// A long press only enters edit mode; it does not check the pressed row.
			if (!isEdit) {
				setEditMode(true);
			}
		}
	};

	private final CollectListModel mListModel = new CollectListModel();
	private final CancelCollectModel mCancelModel = new CancelCollectModel();

	private UserActionListener mUserActionListener;

	private boolean isEdit;

	/**
	 * Holds the last successful list, and being non-null marks data as loaded; it is not trimmed
	 * when books are removed, since bItems is the list that changes.
	 */
	private ArrayList<CollectResultInfo> mDataSource;

	public CollectBookViewModel(Context context, NetworkView networkView) {
		super(context, networkView);
		// Both models report to this view model, and onPostLoad separates their results by tag.
		mListModel.addCallBack(this);
		mCancelModel.addCallBack(this);
	}

	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start reloads the whole collection from offset 0.
		mListModel.start();
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mListModel.cancel();
		mCancelModel.cancel();
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Shows or hides the check boxes. Leaving edit mode unchecks every book.
	 */
	public void setEditMode(boolean edit) {
		// The flag is set first because updateDeleteButton reads isEdit.
		isEdit = edit;
		for (ItemViewModel item : bItems) {
			item.bCheckBoxVisibility.set(edit ? View.VISIBLE : View.GONE);
			if (!edit) {
				item.bItemCheck.set(false);
			}
		}
		updateDeleteButton();
	}

	/**
	 * Removes the checked books from the collection.
	 */
	public void DeleteCollectBook() {
		// Joins the ids of checked rows; for example, checked rows with collection ids 7 and 12
		// give "7,12". Rows without info or an id are skipped.
		StringBuilder ids = new StringBuilder();
		for (ItemViewModel item : bItems) {
			if (Boolean.TRUE.equals(item.bItemCheck.get()) && item.info != null
					&& item.info.getCollectionId() != null) {
				if (ids.length() > 0) {
					ids.append(',');
				}
				ids.append(item.info.getCollectionId());
			}
		}
		// With nothing checked, no request starts.
		if (ids.length() > 0) {
			mCancelModel.start(ids.toString());
		}
	}

	private void updateDeleteButton() {
		if (mUserActionListener == null) {
			return;
		}
		boolean anyChecked = false;
		// Outside edit mode the button stays disabled whatever the checks.
		if (isEdit) {
			for (ItemViewModel item : bItems) {
				if (Boolean.TRUE.equals(item.bItemCheck.get())) {
					anyChecked = true;
					break;
				}
			}
		}
		mUserActionListener.setButtonRightEnable(anyChecked);
	}

	@Override
	protected boolean hasLoadedData() {
		return mDataSource != null;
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

	@SuppressWarnings("unchecked")
	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// The load view is hidden for either model's result, cancelled ones included.
		hideLoadView();
		if (isCancel) {
			return false;
		}
		if (mListModel.getTag().equals(tag)) {
			if (isSuccess && result != null) {
				mDataSource = (ArrayList<CollectResultInfo>) result;
				ArrayList<ItemViewModel> items = new ArrayList<ItemViewModel>();
				for (CollectResultInfo info : mDataSource) {
					items.add(newItemViewModel(info));
				}
				// Calling setEditMode after setAll gives the fresh rows the check box visibility
				// of the current mode.
				bItems.setAll(items);
				setEditMode(isEdit);
				showNoDataIfEmpty();
			} else {
				showRetryView();
			}
		} else if (mCancelModel.getTag().equals(tag)) {
			// A failed or empty removal counts as nothing removed: the failure toast shows, and
			// the rows and edit mode stay as they were.
			ArrayList<Integer> removed = isSuccess && result != null ? (ArrayList<Integer>) result
					: new ArrayList<Integer>();
			if (removed.isEmpty()) {
				ToastUtils.showShortToast(getContext(), getString(R.string.collect_fail));
				return false;
			}
			ArrayList<ItemViewModel> kept = new ArrayList<ItemViewModel>();
			for (ItemViewModel item : bItems) {
				// A row is kept unless its collection id is in the removed list; contains compares
				// with equals, so ids match by value.
				if (item.info == null || !removed.contains(item.info.getCollectionId())) {
					kept.add(item);
				}
			}
			bItems.setAll(kept);
			ToastUtils.showShortToast(getContext(), getString(R.string.collect_deleted_str));
			if (mUserActionListener != null) {
				// Leaving edit mode is left to the screen; isEdit is not reset here.
				mUserActionListener.cancelEditModel();
			}
			showNoDataIfEmpty();
		}
		return false;
	}

	private void showNoDataIfEmpty() {
		if (mUserActionListener != null) {
			// The no_book tip shows when the list is empty and is hidden otherwise.
			mUserActionListener.setNoDataView(TipType.no_book, bItems.isEmpty());
		}
	}

	private ItemViewModel newItemViewModel(CollectResultInfo info) {
		ItemViewModel item = new ItemViewModel();
		item.info = info;
		CollectResultBookInfo book = info.getBookInfo();
		if (book != null) {
			item.bBookName.set(book.getBookName());
			// A missing author or introduction fills the format with empty text instead of null.
			item.bAuthor.set(getString(R.string.collect_book_author_str, nonNull(book.getAuthor())));
			item.bDescription.set(getString(R.string.collect_book_desc_str, nonNull(book.getIntroduce())));
			item.bCoverUrl.set(book.getCoverPath());
		}
		return item;
	}

	private static String nonNull(String text) {
		return TextUtils.isEmpty(text) ? "" : text;
	}
}
