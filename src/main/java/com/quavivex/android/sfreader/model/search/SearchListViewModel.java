package com.quavivex.android.sfreader.model.search;

import android.content.Context;
import android.view.View;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.binding.command.OnTouchCommand;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;

import gueei.binding.Command;
import gueei.binding.Observable;
import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.StringObservable;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * The search screen: a search box, the hot keywords shown while the box is empty, a popup of
 * the search history and the results, which the screen (mUserAction) shows.
 */
public class SearchListViewModel extends BaseLoadNetDataViewModel {

	/**
	 * What the screen does for the commands.
	 */
	public interface UserAction {
		void finish();

		/** 清除搜索结果 */
		void clearWebViewAction();

		/** 弹出输入法 */
		void showKeyBoardAction();

		/**
		 * Searches for keyword; fromHistory when it was picked from the search history.
		 */
		void searchAction(String keyword, boolean fromHistory);

		/** 换一批热门关键词 */
		void reloadSearchKeywordAction();

		/** 在anchor下弹出搜索历史(bPopSource) */
		void showHistoryRecord(View anchor);
	}

	final UserAction mUserAction;
	/** 刚进入界面，搜索框第一次变空时不弹出历史 */
	boolean isFirstEnter = true;

	/** 搜索框的文字 */
	public final StringObservable bSearchBoxContent = new StringObservable("");
	/** 是否显示热门关键词 */
	public final BooleanObservable bSearchKeywordVisible = new BooleanObservable(true);
	/** 是否显示清除按钮 */
	public final BooleanObservable bClearBtnVisible = new BooleanObservable(false);
	/** 搜索历史 */
	public final ArrayListObservable<ArrayListItem> bPopSource = new ArrayListObservable<ArrayListItem>(ArrayListItem.class);
	/** 点击的搜索历史 */
	public final Observable<Object> ClickedItem = new Observable<Object>(Object.class);

	public final Command bSearchClick = new SearchCommand(this);
	public final Command bBackClick = new BackCommand(this);
	public final Command bClearClick = new ClearSearchCommand(this);
	public final Command bReloadKeywordClick = new ReloadKeywordsCommand(this);
	public final Command bSearchBoxChanged = new SearchBoxChangedCommand(this);
	public final OnTouchCommand bSearchBoxTouch = new SearchBoxTouchCommand(this);
	public final OnItemClickCommand bHistoryItemClick = new HistoryItemClickCommand(this);

	public SearchListViewModel(Context context, NetworkView networkView, UserAction userAction) {
		super(context, networkView);
		mUserAction = userAction;
	}

	/**
	 * One row of the search history.
	 */
	public class ArrayListItem {
		public final StringObservable bHistoryText = new StringObservable();
	}

	/**
	 * Adds a row to the search history.
	 */
	void newListItem(String text) {
		ArrayListItem item = new ArrayListItem();
		item.bHistoryText.set(text);
		bPopSource.add(item);
	}

	/**
	 * The text without leading and trailing spaces; null gives "".
	 */
	String getTrimText(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * The results come from the web page, so there is nothing to reload on a network change.
	 */
	@Override
	protected boolean hasLoadedData() {
		return true;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		return false;
	}
}
