/*
 * Loads the chapter list of a book through CatalogListInfoModel and shows one ChapterItem per
 * Chapter, titled with the chapter name. onStart hands this Restartable to tryStartNetTack, and
 * start asks the model by the book id of mContentInfo, or by null when there is none. The list is
 * read once: mLoaded is set only by a successful, uncancelled load, and nothing here clears it.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;
import android.view.View;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.Chapter;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.TipType;
import com.quavivex.android.sfreader.ui.TipViewHolder;

import gueei.binding.Observable;
import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;

import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * The chapters of a book of the portal, each row with its title.
 */
public class CatalogListViewModel extends BaseLoadNetDataViewModel implements Restartable {

	public final ArrayListObservable<ChapterItem> bItems = new ArrayListObservable<ChapterItem>(ChapterItem.class);
	public final IntegerObservable bEmptyVisibility = new IntegerObservable(View.GONE);
	/** 点击的章节 */
	public final Observable<Object> ClickedItem = new Observable<Object>(Object.class);
	public final OnItemClickCommand bItemClick = new CatalogItemClickCommand(this);

	private final ContentInfo mContentInfo;
	private final CatalogListInfoModel mModel = new CatalogListInfoModel();
	private boolean mLoaded;

	public CatalogListViewModel(Context context, NetworkView networkView, ContentInfo contentInfo) {
		super(context, networkView);
		mContentInfo = contentInfo;
		mModel.addCallBack(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		tryStartNetTack(this);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mModel.cancel();
	}

	@Override
	public void start() {
		// Without a ContentInfo, the model is started with a null book id.
		mModel.start(mContentInfo != null ? mContentInfo.getBookId() : null);
	}

	@Override
	public boolean isStop() {
		return !mModel.isStart();
	}

	@Override
	public boolean isNeedReStart() {
		return !mLoaded;
	}

	@Override
	protected boolean hasLoadedData() {
		return mLoaded;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		// Unlike the comment lists, the spinner shows on every load, even over rows already shown.
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		hideLoadView();
		if (getCallBack() instanceof TipViewHolder) {
			((TipViewHolder) getCallBack()).setTipView(TipType.request_fail, false);
		}
		showRetryView();
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		hideLoadView();
		// A failed load also returns early. mLoaded stays false, so the next start reads again,
		// while the old rows stay on screen.
		if (isCancel || !isSuccess) {
			return false;
		}
		mLoaded = true;
		ArrayList<ChapterItem> items = new ArrayList<ChapterItem>();
		if (result != null) {
			for (Chapter chapter : (ArrayList<Chapter>) result) {
				ChapterItem item = new ChapterItem(this, chapter);
				// the chapter's name; its title is the id its content is asked by
				item.title.set(chapter.getName());
				items.add(item);
			}
		}
		bItems.setAll(items);
		// The empty view is visible exactly when the book has no chapters.
		bEmptyVisibility.set(items.isEmpty() ? View.VISIBLE : View.GONE);
		return false;
	}
}
