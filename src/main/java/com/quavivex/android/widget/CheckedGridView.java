/*
 * Adds list-style choice modes to a GridView by keeping its own checked state. checkedPositions
 * maps positions to checked flags. checkedIds, created only when the adapter has stable ids,
 * mirrors the ids of checked items. Clicks and setItemChecked both work out the new state, offer
 * it to the OnGridCheckListener first, and apply it only if the listener returns false. Single
 * mode keeps at most one entry, and multiple mode flips each position on its own. checkedPositions
 * exists whenever choiceMode is not none, because setChoiceMode sets both.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.HashMap;

/**
 * 测试 GridView 的选择模式
 */
public class CheckedGridView extends GridView {

	/**
	 * Set only by setChoiceMode, which does not pass the mode to GridView, so every choice check
	 * here reads this field.
	 */
	int choiceMode;
	SparseBooleanArray checkedPositions;
	private HashMap<Long, Boolean> checkedIds;
	/**
	 * True while onLayout runs; clearChoices and setItemChecked skip invalidateViews in that
	 * window so they do not ask for a redraw from inside layout.
	 */
	private boolean inLayout;
	private OnGridCheckListener checkListener;
	
	public final void setCheckListener(OnGridCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	public CheckedGridView(Context context) {
		super(context);
		inLayout = false;
	}

	public CheckedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inLayout = false;
	}

	public CheckedGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inLayout = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		inLayout = true;
		super.onLayout(changed, l, t, r, b);
		inLayout = false;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		if(adapter != null){
			adapter = new CheckedGridAdapter(this, adapter);
			
			if(choiceMode != CHOICE_MODE_NONE && adapter.hasStableIds() && checkedIds == null) {
				checkedIds = new HashMap<Long, Boolean>();
            }
		}
		super.setAdapter(adapter);
		
		// Old checks are cleared because positions and ids from the previous adapter do not
		// describe the new data.
		if(checkedPositions!=null) {
			checkedPositions.clear();
        }

        if(checkedIds!=null) {
			checkedIds.clear();
        }
	}
	
	@Override
	public void setChoiceMode(int choiceMode) {
		this.choiceMode = choiceMode;
		if(choiceMode != CHOICE_MODE_NONE){
			if (checkedPositions == null) {
                checkedPositions = new SparseBooleanArray();
            }
			
            if(checkedIds == null && getAdapter()!=null && getAdapter().hasStableIds()) {
            	checkedIds = new HashMap<Long, Boolean>();
            }
		}
	}
	
	@Override
	public boolean performItemClick(View v, int position, long id) {
		boolean handled = false;
		if(choiceMode != CHOICE_MODE_NONE){
			handled = true;
			// Example in single mode: with 2 checked, a click on 5 gives checked true, so the
			// array is cleared and 5 is put. A second click on 5 gives false and clears all
			// entries.
			boolean checked = !checkedPositions.get(position, false);
			// A true return from the listener vetoes the change; with no listener the change
			// always applies.
			boolean dispatchChecked = !dispatchCheckChange(position, checked);
			if (dispatchChecked) {
                if (choiceMode == CHOICE_MODE_MULTIPLE) {
                    checkedPositions.put(position, checked);
                    if (checkedIds != null && getAdapter().hasStableIds()) {
                        if (checked){
                        	checkedIds.put(getAdapter().getItemId(position), Boolean.TRUE);
                        } else{
                        	checkedIds.remove(getAdapter().getItemId(position));
                        }
                    }
                } else {
                	if (checked) {
                		checkedPositions.clear();
                		checkedPositions.put(position, true);
                		
                		if(checkedIds != null && getAdapter().hasStableIds()){
                			checkedIds.clear();
                			checkedIds.put(getAdapter().getItemId(position), Boolean.TRUE);
                		}
                	}else{
                		checkedPositions.clear();
                		if(checkedIds != null && getAdapter().hasStableIds()){
                			checkedIds.clear();
                		}
                	}	
                }
				invalidateViews();
			}
		}
		// Non-short-circuit |, so super's click handling always runs; the result is true whenever
		// a choice mode is active.
		return super.performItemClick(v, position, id) | handled;
	}

	/**
	 * 如果改变了选中状态，并且有checkListener，调用listener
	 */
	private boolean dispatchCheckChange(int position, boolean checked){
		if(checkListener != null){
			return checkListener.onItemCheck(this, position, checked);
		}else{
			return false;
		}
	}
	
	@Override
	public boolean isItemChecked(int position) {
		if(choiceMode != CHOICE_MODE_NONE && checkedPositions!=null){
			// Positions never put default to false.
			return checkedPositions.get(position);
		}else{
			return false;
		}
	}
	
	@Override
	public int getCheckedItemPosition() {
		// A position is reported only in single mode with exactly one entry; after an uncheck
		// clears the array, INVALID_POSITION is returned.
		if(choiceMode == CHOICE_MODE_SINGLE && checkedPositions != null && checkedPositions.size() == 1){
			return checkedPositions.keyAt(0);
		}else{
			return INVALID_POSITION;
		}
	}
	
	@Override
	public void clearChoices() {
		boolean changed = false;
		if(checkedPositions != null){
			changed = checkedPositions.size() != 0;
			checkedPositions.clear();
		}
		
		if(checkedIds != null){
			changed |= checkedIds.size() != 0;
			checkedIds.clear();
		}
		
		if (! inLayout && changed) {
            invalidateViews();
        }
	}
	
	@Override
	public SparseBooleanArray getCheckedItemPositions() {
		// Returns the field itself, so callers see later changes to the checks.
		return choiceMode != CHOICE_MODE_NONE ? checkedPositions : null;
	}

	@Override
	public void setItemChecked(int position, boolean value) {
		// The XOR skips positions that already hold the requested value, so the listener hears
		// only real changes.
		if((choiceMode != CHOICE_MODE_NONE) && checkedPositions.get(position, false) ^ value){
			if(!dispatchCheckChange(position, value)){
				if(choiceMode == CHOICE_MODE_MULTIPLE) {
					checkedPositions.put(position, value);
					if(checkedIds != null && getAdapter().hasStableIds()) {
						if(value) {
							checkedIds.put(getAdapter().getItemId(position), Boolean.TRUE);
						} else {
							checkedIds.remove(getAdapter().getItemId(position));
						}
					}
				}else{
					// Example in single mode with {3} checked: setItemChecked(7, true) clears and
					// puts 7, while setItemChecked(3, false) clears and puts nothing.
					boolean updateIds = checkedIds != null && getAdapter().hasStableIds();
					checkedPositions.clear();		
					
					if(updateIds){
						checkedIds.clear();
					}
					
					if (value) {
						checkedPositions.put(position, true);
						if(updateIds){
							checkedIds.put(getAdapter().getItemId(position), Boolean.TRUE);
						}
					}
				}
				if (! inLayout) {
					invalidateViews();
				}
			}
		}
	}
}
