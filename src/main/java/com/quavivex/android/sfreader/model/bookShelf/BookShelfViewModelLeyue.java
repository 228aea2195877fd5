/*
 * Drives the shelf screen from BookShelfModelLeyue: onStart registers the download receiver once
 * and starts a load, and each finished load rebuilds bItems from the returned download records,
 * keeping the checks of books still present. Download broadcasts arrive through mDownloadReceiver
 * only while it is registered. Edit mode is one flag shared by the click commands, the item
 * builder and the title-bar handler, and entering or leaving it clears every check. onRelease
 * cancels the load, drops queued messages and unregisters the receiver, so onStart must run again
 * before updates resume.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.binding.command.OnItemLongClickedCommand;
import com.quavivex.android.download.DownloadTable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.ui.LoadingView;
import com.quavivex.android.sfreader.ui.basereader_leyue.BaseReaderActivityLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ToastUtils;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.io.File;
import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * The book shelf: the books added to it (the download records), each with its cover, name and
 * download state. A click opens a book in the reader; a long click starts the edit mode, in
 * which books are checked and removed, with the title bar the TitleViewHandler shows.
 */
public class BookShelfViewModelLeyue extends BaseLoadDataViewModel {

	/**
	 * The buttons of the title bar in edit mode.
	 */
	public interface ActionbarHandler {
		void selectAllItem();

		void remove();

		void cancelEditMode();
	}

	/**
	 * Shows and hides the edit mode's title bar.
	 */
	public interface TitleViewHandler {
		void setTitleView(ActionbarHandler handler);

		void resetTitleView();
	}

	/**
	 * Rows of the shelf, replaced as a whole on each load; until setAll runs it still holds the
	 * previous load's rows, which the check lookup reads.
	 */
	public final ArrayListObservable<ItemViewModel> bItems = new ArrayListObservable<ItemViewModel>(ItemViewModel.class);
	/**
	 * checkIsItemsEmpty keeps these two opposite; before the first load ends the empty shelf is
	 * shown, not the placeholder.
	 */
	public final IntegerObservable bNoDateVisibility = new IntegerObservable(View.GONE);
	public final IntegerObservable bContentVisibility = new IntegerObservable(View.VISIBLE);
	public final OnItemClickCommand bOnItemClickCommand = new ItemClickCommand();
	public final OnItemLongClickedCommand bOnItemLongClickedCommand = new ItemLongClickCommand();

	/** 下载进度(what 0)和状态(what 1)的广播交给它处理 */
	final Handler mHandler = new DownloadMessageHandler(this);
	/**
	 * Registered in onStart and unregistered in onRelease on the same context; mReceiverRegistered
	 * records which of the two happened last.
	 */
	private final BroadcastReceiver mDownloadReceiver = new DownloadBroadcastReceiver(this, (byte) 0);
	private final BookShelfModelLeyue mBookShelfModel = new BookShelfModelLeyue();
	private final ActionbarHandler mActionbarHandler = new EditActionbarHandler();
	private TitleViewHandler mTitleViewHandler;
	/**
	 * Read by the click commands and newItemViewModel; only setEditMode changes it.
	 */
	private boolean mEditMode;
	/**
	 * Prevents a second registration when onStart runs again, and an unregisterReceiver call for a
	 * receiver that is not registered, which Android rejects with an exception.
	 */
	private boolean mReceiverRegistered;

	public BookShelfViewModelLeyue(Context context, LoadingView loadingView) {
		super(context, loadingView);
		mBookShelfModel.addCallBack(this);
	}

	public void setTitleViewHandler(TitleViewHandler handler) {
		mTitleViewHandler = handler;
	}

	public boolean isEditMode() {
		return mEditMode;
	}

	/**
	 * Reads the books again, and from now on follows their downloads.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (!mReceiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.quavivex.action.downloadProgressChange");
			filter.addAction("com.quavivex.action.downloadStateChange");
			filter.addAction("UPDATE_BOOKSHELF");
			getContext().registerReceiver(mDownloadReceiver, filter);
			mReceiverRegistered = true;
		}
		// Every onStart reloads, even when the receiver was already registered, so a repeated call
		// refreshes the shelf.
		mBookShelfModel.start();
	}

	@Override
	public void onRelease() {
		super.onRelease();
		// The load is cancelled first so it cannot deliver a result, then queued download messages
		// are cleared so none reach the released view model.
		mBookShelfModel.cancel();
		mHandler.removeCallbacksAndMessages(null);
		if (mReceiverRegistered) {
			getContext().unregisterReceiver(mDownloadReceiver);
			mReceiverRegistered = false;
		}
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		// Only the first load shows the loading view; reloads keep the shelf on screen.
		if (bItems.isEmpty()) {
			showLoadView();
		}
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		hideLoadView();
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// The loading view is hidden for every outcome, a cancel included, before the result is
		// checked.
		hideLoadView();
		if (result == null || isCancel) {
			return false;
		}
		// A result that is not an ArrayList fails this cast.
		ArrayList<DownloadInfo> infos = (ArrayList<DownloadInfo>) result;
		ArrayList<ItemViewModel> items = new ArrayList<ItemViewModel>();
		for (DownloadInfo info : infos) {
			// Rows are built into a new list so bItems still holds the old rows for the lookup
			// below. Example: old rows 3 (checked) and 5 (checked), new records 5 and 7, give 5
			// checked and 7 unchecked; the check of 3 goes with it.
			ItemViewModel item = newItemViewModel(info);
			// A book that stays on the shelf keeps its check in edit mode.
			for (ItemViewModel old : bItems) {
				if (old.id == item.id) {
					item.bItemCheck.set(old.bItemCheck.get());
					break;
				}
			}
			items.add(item);
		}
		// One setAll swaps the bound list in a single change instead of a clear followed by adds.
		bItems.setAll(items);
		checkIsItemsEmpty();
		return false;
	}

	private ItemViewModel newItemViewModel(DownloadInfo info) {
		ItemViewModel item = new ItemViewModel(this);
		item.info = info;
		item.id = info.id;
		item.contentId = info.contentId;
		item.state = info.state;
		item.currentSize = info.currentSize;
		item.totalSize = info.size;
		// The cover url is kept in contentType, see DownloadPresenterLeyue.insertDownload.
		item.bCoverUrl.set(!TextUtils.isEmpty(info.logoUrl) ? info.logoUrl : info.contentType);
		item.bTitle.set(info.contentName);
		// New rows follow the current mode, so a reload during edit mode still shows the check
		// boxes.
		item.bItemCheckBoxVisible.set(mEditMode ? View.VISIBLE : View.GONE);
		setDownloadBtnState(item, info.state);
		// Only a running download gets a percentage, which overwrites the downloading label set
		// just before; other states keep their label.
		if (info.state == DownloadTable.STATE_RUNNING) {
			setDownloadProgress(item, info.currentSize, info.size);
		}
		return item;
	}

	/**
	 * Exactly one of the empty placeholder and the shelf is visible.
	 */
	final void checkIsItemsEmpty() {
		if (bItems.size() > 0) {
			bNoDateVisibility.set(View.GONE);
			bContentVisibility.set(View.VISIBLE);
		} else {
			bNoDateVisibility.set(View.VISIBLE);
			bContentVisibility.set(View.GONE);
		}
	}

	/**
	 * Shows a running download's progress, e.g. "25%".
	 */
	final void setDownloadProgress(ItemViewModel item, long currentSize, long totalSize) {
		// Multiplying in long before dividing keeps small fractions from truncating to zero:
		// 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25, shown as "25%"; a
		// total of zero or less shows "0%" instead of dividing by zero.
		int percent = totalSize > 0 ? (int) (100L * currentSize / totalSize) : 0;
		item.bReaderProgress.set(percent + "%");
		item.bItemDownloadStateBtnVisible.set(View.VISIBLE);
	}

	/**
	 * Shows what the download state means for the book; a downloaded book shows no download
	 * state.
	 */
	final void setDownloadBtnState(ItemViewModel item, int state) {
		int textId;
		switch (state) {
		case DownloadTable.STATE_WAITING:
			textId = R.string.download_status_grid_ready;
			break;
		case DownloadTable.STATE_RUNNING:
			textId = R.string.download_status_downloading;
			break;
		case DownloadTable.STATE_PAUSED:
			textId = R.string.download_status_grid_pause;
			break;
		case DownloadTable.STATE_FAILED:
			textId = R.string.download_status_grid_fault;
			break;
		default:
			textId = 0;
			break;
		}
		// A state without a label clears the text and hides the button.
		if (textId == 0) {
			item.bReaderProgress.set("");
			item.bItemDownloadStateBtnVisible.set(View.GONE);
		} else {
			item.bReaderProgress.set(getString(textId));
			item.bItemDownloadStateBtnVisible.set(View.VISIBLE);
		}
	}

	private void setEditMode(boolean editMode) {
		// Repeating the current mode returns early, leaving checks and title bar untouched.
		if (mEditMode == editMode) {
			return;
		}
		mEditMode = editMode;
		// Every switch clears all checks, on entering as well as on leaving edit mode.
		for (ItemViewModel item : bItems) {
			item.bItemCheckBoxVisible.set(editMode ? View.VISIBLE : View.GONE);
			item.bItemCheck.set(false);
		}
		// Without a TitleViewHandler the mode still changes; only the title bar stays as it is.
		if (mTitleViewHandler != null) {
			if (editMode) {
				mTitleViewHandler.setTitleView(mActionbarHandler);
			} else {
				mTitleViewHandler.resetTitleView();
			}
		}
	}

	/**
	 * Opens the book in the reader, from its file when it has been downloaded, else online.
	 */
	final void openBook(DownloadInfo info) {
		// The reader takes the book's fields through ShareParams setters whose names differ from
		// what they carry: setSummary receives the file path, setCover the contentType that holds
		// the cover url.
		ShareParams params = new ShareParams();
		params.setSummary(info.filePath);
		params.setBookId(info.contentId);
		params.setShareUrl(info.isOrderChapterNum);
		// A missing download type falls back to the literal "VALUE_DOWNLOAD_TYPE_BOOK".
		params.setTip(info.downloadType != null ? info.downloadType : "VALUE_DOWNLOAD_TYPE_BOOK");
		// With no price and no promotion price the flag is true; a priced book passes on isOrder
		// instead.
		if (TextUtils.isEmpty(info.price) && TextUtils.isEmpty(info.promotionPrice)) {
			params.setShareEnabled(true);
		} else {
			params.setShareEnabled(info.isOrder);
		}
		params.setShareTitle(info.price);
		params.setShareContent(info.promotionPrice);
		params.setCover(info.contentType);
		params.setBookName(info.contentName);
		params.setAuthor(info.authorName);
		params.setShareText(info.logoUrl);
		params.setTipShown(info.isDownloadFullVersionBook);
		// True when there is no file path or the file is not on disk, the case in which the book
		// is read online.
		params.setCloseAfterShare(TextUtils.isEmpty(info.filePath) || !new File(info.filePath).exists());
		BaseReaderActivityLeyue.openActivity(getContext(), params);
	}

	/**
	 * One book of the shelf.
	 */
	public static class ItemViewModel {
		/** 下载记录的id */
		public long id;
		public String contentId;
		public int state;
		public long currentSize;
		public long totalSize;
		DownloadInfo info;

		public final StringObservable bCoverUrl = new StringObservable();
		public final StringObservable bTitle = new StringObservable();
		/** 下载状态或进度 */
		public final StringObservable bReaderProgress = new StringObservable();
		public final IntegerObservable bItemCheckBoxVisible = new IntegerObservable(View.GONE);
		public final IntegerObservable bItemDownloadStateBtnVisible = new IntegerObservable(View.GONE);
		public final BooleanObservable bItemCheck = new BooleanObservable(false);
		public final OnClickCommand bItemCheckClick = new ItemCheckClickCommand(this);
		final BookShelfViewModelLeyue viewModel;

		public ItemViewModel(BookShelfViewModelLeyue viewModel) {
			this.viewModel = viewModel;
		}
	}

	private final class ItemClickCommand extends OnItemClickCommand {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions whose adapter object is not an ItemViewModel are ignored.
			Object clicked = parent.getItemAtPosition(position);
			if (!(clicked instanceof ItemViewModel)) {
				return;
			}
			ItemViewModel item = (ItemViewModel) clicked;
			// In edit mode a click only toggles the check; outside it a row without info opens
			// nothing.
			if (mEditMode) {
				item.bItemCheck.set(!item.bItemCheck.get());
			} else if (item.info != null) {
				openBook(item.info);
			}
		}
	}

	private final class ItemLongClickCommand extends OnItemLongClickedCommand {
		@Override
		public void onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// A long click in edit mode does nothing, so it cannot wipe checks already made.
			if (mEditMode) {
				return;
			}
			// setEditMode clears every check, so the pressed row is checked after it and ends up
			// the only checked one.
			setEditMode(true);
			Object clicked = parent.getItemAtPosition(position);
			if (clicked instanceof ItemViewModel) {
				((ItemViewModel) clicked).bItemCheck.set(true);
			}
		}
	}

	private final class EditActionbarHandler implements ActionbarHandler {
		/**
		 * Checks every book, or clears the checks when all are checked.
		 */
		@Override
		public void selectAllItem() {
			// Example: three books with two checked leave allChecked false and all three become
			// checked; with all three checked every check is cleared. An empty shelf keeps
			// allChecked true and changes nothing.
			boolean allChecked = true;
			for (ItemViewModel item : bItems) {
				if (!item.bItemCheck.get()) {
					allChecked = false;
					break;
				}
			}
			for (ItemViewModel item : bItems) {
				item.bItemCheck.set(!allChecked);
			}
		}

		/**
		 * Asks, then removes the checked books with their files.
		 */
		@Override
		public void remove() {
			ArrayList<DownloadInfo> checked = new ArrayList<DownloadInfo>();
			for (ItemViewModel item : bItems) {
				// Rows without info are skipped, as there is no record to delete.
				if (item.bItemCheck.get() && item.info != null) {
					checked.add(item.info);
				}
			}
			if (checked.isEmpty()) {
				ToastUtils.showShortToastRes(getContext(), R.string.common_delete_select_tip);
				return;
			}
			// A dialog needs an Activity, so with any other context the deletion is confirmed at
			// once without asking.
			if (!(getContext() instanceof Activity)) {
				new DeleteBookmarksCallback(BookShelfViewModelLeyue.this, checked).onConfirm();
				return;
			}
			DialogUtils.createCustomDialogWithCancel((Activity) getContext(), null,
					getString(R.string.common_delete_msg), R.string.ok, -1,
					new DeleteBookmarksCallback(BookShelfViewModelLeyue.this, checked), null);
		}

		@Override
		public void cancelEditMode() {
			// Leaving edit mode hides the check boxes, clears the checks and resets the title bar.
			setEditMode(false);
		}
	}
}
