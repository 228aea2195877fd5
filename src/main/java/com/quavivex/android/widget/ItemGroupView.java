package com.quavivex.android.widget;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The drop-down list of a spinner: a popup under its owner view listing the items of an adapter,
 * one of which is selected. Subclasses give the look: the background and divider of the items,
 * and the icon the owner shows while the list is closed (getIcon) and open (getActiveIcon).
 */
public class ItemGroupView extends BasePopup {

	private final View owner;
	private ListView listView;
	private AdapterWrapper adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private Refreshable refreshable;
	/** 选中项的位置，没有选中时为-1 */
	private int selection = -1;
	/** 弹出时拦截按键的检查器 */
	ReadyChecker readyChecker;

	public ItemGroupView(View owner) {
		super(owner);
		this.owner = owner;
		updateOwnerIcon(false);
	}

	public final View getOwner() {
		return owner;
	}

	public final View getOwnerView() {
		return owner;
	}

	/**
	 * Background of each item; null leaves the items' own.
	 */
	public Drawable getItemBackground() {
		return null;
	}

	/**
	 * Divider between the items; null keeps the list's default.
	 */
	public Drawable getItemDivider() {
		return null;
	}

	/**
	 * Icon the owner shows while the list is closed; null shows none.
	 */
	public Drawable getIcon() {
		return null;
	}

	/**
	 * Icon the owner shows while the list is open; null keeps getIcon.
	 */
	public Drawable getActiveIcon() {
		return null;
	}

	public final void setAdapter(ListAdapter listAdapter) {
		adapter = listAdapter != null ? new AdapterWrapper(this, listAdapter) : null;
		if (listView != null) {
			listView.setAdapter(adapter);
		}
		onAdapterChanged();
	}

	public final ListAdapter getAdapter() {
		return adapter;
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		dismissListener = listener;
	}

	/**
	 * refreshable is told each time the list closes.
	 */
	public final void setRefreshable(Refreshable refreshable) {
		this.refreshable = refreshable;
	}

	/**
	 * While checker is ready, the open list swallows the keys.
	 */
	public final void setReadyChecker(ReadyChecker checker) {
		readyChecker = checker;
	}

	public final int getSelection() {
		return selection;
	}

	public final int getSelectedPosition() {
		return selection;
	}

	public final void setSelection(int position) {
		selection = position;
		refresh();
	}

	/**
	 * Opens the list under the owner view.
	 */
	public void show() {
		int[] location = new int[2];
		owner.getLocationInWindow(location);
		getPopupWindow().setWidth(owner.getWidth() > 0 ? owner.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
		showAtLocation(owner, Gravity.NO_GRAVITY, location[0], location[1] + owner.getHeight());
	}

	@Override
	protected View createContentView() {
		KeyInterceptLayout layout = new KeyInterceptLayout(this, getContext());
		listView = new ListView(getContext());
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		Drawable divider = getItemDivider();
		if (divider != null) {
			listView.setDivider(divider);
		}
		Drawable background = getItemBackground();
		if (background != null) {
			listView.setSelector(background);
		}
		listView.setOnItemClickListener(new AdapterItemClickListener(this));
		listView.setAdapter(adapter);
		layout.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	protected void onShow() {
		refresh();
		updateOwnerIcon(true);
	}

	@Override
	protected void onDismiss() {
		updateOwnerIcon(false);
		if (refreshable != null) {
			refreshable.refresh();
		}
	}

	/**
	 * An item was clicked: it becomes the selection, the list closes and the listener is told.
	 */
	void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
		selection = position;
		dismiss();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	/**
	 * The adapter's data changed: the list is brought up to date once the owner is free.
	 */
	void onAdapterChanged() {
		if (adapter != null && selection >= adapter.getCount()) {
			selection = adapter.getCount() - 1;
		}
		owner.post(new RefreshTask(this));
	}

	/**
	 * Marks the selection in the list.
	 */
	void refresh() {
		if (listView == null) {
			return;
		}
		listView.clearChoices();
		if (selection >= 0 && adapter != null && selection < adapter.getCount()) {
			listView.setItemChecked(selection, true);
			listView.setSelection(selection);
		}
	}

	private void updateOwnerIcon(boolean active) {
		if (!(owner instanceof FrameLayout)) {
			return;
		}
		Drawable icon = active && getActiveIcon() != null ? getActiveIcon() : getIcon();
		FrameLayout frame = (FrameLayout) owner;
		frame.setForegroundGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		frame.setForeground(icon);
	}
}
