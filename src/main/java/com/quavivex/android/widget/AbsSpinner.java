/*
 * Provides a spinner-like control: the frame shows a single child built from the adapter for the
 * popup's current selection, and a click on the frame opens or closes an ItemGroupView popup. init
 * makes this object the popup's dismiss, refresh and item-click listener and gives the popup a
 * SpinnerDataAdapter. A choice in the popup comes back through onItemClick, which stores the
 * position in the popup and rebuilds the shown child. Subclasses pick the popup style by
 * implementing createPopup.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.quavivex.android.sfreader.widgets.PullIconProvider;

/**
 * 替代系统的Spinner
 */
public abstract class AbsSpinner extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener, 
	PopupWindow.OnDismissListener, Refreshable {
	
	private ItemGroupView popup;
	private Refreshable spinnerDismissListener;
	private PopupWindow.OnDismissListener userDismissListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private View.OnClickListener userClickListener;
	private SpinnerDataAdapter adapter;
	
	protected LayoutInflater inflater;

	public AbsSpinner(Context context) {
		super(context);
		init();
	}

	public AbsSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AbsSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Every constructor runs this, so createPopup is called while the base class is still being
	 * built. Subclass fields set in their own constructors are not yet assigned at that point. A
	 * null popup falls back to a PullIconProvider bound to this spinner.
	 */
	private void init(){
		inflater = LayoutInflater.from(getContext());
		this.setClickable(true);
		this.setFocusable(true);
		
		// Goes through super because the overridden setOnClickListener only stores a caller's
		// listener and would never register this object with the view.
		super.setOnClickListener(this);
		popup = createPopup();
		if(popup == null){
			popup = new PullIconProvider(this);
		}
		popup.setOnDismissListener(this);
		popup.setRefreshable(this);
		popup.setOnItemClickListener(this);
		
		adapter = new SpinnerDataAdapter(this);
		popup.setAdapter(adapter);
		
		// Builds the first visible child; a negative selection is mapped to position 0 in
		// createItemView.
		this.updateSelectedView();
	}	
	
	/**如果要改变Popup风格，请重写此方法*/
	protected abstract ItemGroupView createPopup();
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		userClickListener = l;
	}

	@Override
	public void onClick(View view) {
		// The caller's listener runs first and the popup is toggled after it, so that listener
		// cannot keep the popup from opening or closing.
		if(userClickListener != null){
			userClickListener.onClick(view);
		}
		// 点击时切换弹出框的显示状态
		if(!popup.isShowing()){
			popup.show();
		}else{
			popup.dismiss();
		}
	}
	
	public final int getSelectedPosition(){
		return popup.getSelectedPosition();
	}
	
	public final Object getItem(int position){
		return adapter.getItem(position);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The pick is forwarded to the item listener, then recorded in the popup, and only then is
		// the shown child rebuilt from it.
		if(itemClickListener != null){
			itemClickListener.onItemClick(parent, v, position, id);
		}
		popup.setSelection(position);
		updateSelectedView();
	}
	
	@Override
	public final void refresh() {
		// refresh and onDismiss are crossed: a refresh is passed on to userDismissListener as
		// onDismiss, and a dismiss is passed on to spinnerDismissListener as refresh.
		if(userDismissListener != null){
			userDismissListener.onDismiss();
		}
	}

	@Override
	public void onDismiss() {
		if(spinnerDismissListener != null){
			spinnerDismissListener.refresh();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only the current children are updated here; updateSelectedView copies the enabled state
		// onto each child it creates later.
		int count = getChildCount();
		for(int i=0;i<count;i++){
			View v = getChildAt(i);
			if(v != null){
				v.setEnabled(isEnabled());
			}
		}
	}

	protected void updateSelectedView(){
		// Uses the super methods so the frame holds at most one child, the view for the current
		// selection.
		super.removeAllViews();
		View v = createItemView(popup.getSelection());
		if(v != null){
			v.setEnabled(isEnabled());
			super.addView(v);
		}
	}
	
	protected View createItemView(int position) {
		if(position < 0){
			position = 0;
		}
		// convertView is null, so no view is reused: each selection change asks the adapter for a
		// new view.
		View convertView = adapter.getView(position, null, null);
		return convertView;
	}

	/**
	 * Made final so subclasses cannot change how children are added during layout.
	 */
	@Override
	protected final boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
		return super.addViewInLayout(child, index, params);
	}

	@Override
	protected final boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}
}
