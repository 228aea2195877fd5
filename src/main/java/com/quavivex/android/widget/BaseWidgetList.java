/*
 * A ListView that wraps every non-null adapter in a CheckableListAdapter bound to this list. While
 * any choice mode is set, it holds back item-click dispatch. collectCheckables walks a row's view
 * tree depth first and gathers each CheckableView it finds.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 基本的ListWidget
 */
public class BaseWidgetList extends ListView {
	/**
	 * Created on the first setAdapter call and kept, not reset, when later adapters are set.
	 */
	HashMap<Integer, Boolean> checkedStates;
	Context context;
	
	public BaseWidgetList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public BaseWidgetList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseWidgetList(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		if(adapter != null){
			adapter = new CheckableListAdapter(this, adapter);
		}
		if(checkedStates==null) {
			checkedStates = new HashMap<Integer, Boolean>();
		}
		super.setAdapter(adapter);
	}
	
	@Override
	public void setChoiceMode(int choiceMode) {
		super.setChoiceMode(choiceMode);
		// Redraws the visible rows at once so they reflect the new mode.
		invalidateViews();
	}
	
	final void collectCheckables(ArrayList<CheckableView> v, View child, int choiceMode){
		// A view that is both a CheckableView and a ViewGroup is added first and then searched.
		// choiceMode is passed down unchanged and is not read here.
		if(child instanceof CheckableView){
			CheckableView ck = (CheckableView) child;
			v.add(ck);
		}
		if(child instanceof ViewGroup){
			int count = ((ViewGroup)child).getChildCount();
			for(int i=0; i<count; i++){
				collectCheckables(v, ((ViewGroup)child).getChildAt(i), choiceMode);
			}
			return;
		}
	}
	
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// With any mode other than CHOICE_MODE_NONE the click is not dispatched and false is
		// returned.
		return this.getChoiceMode()==CHOICE_MODE_NONE ? super.performItemClick(view, position, id) : false;
	}
}
