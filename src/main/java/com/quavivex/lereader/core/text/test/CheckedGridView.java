/*
 * GridView that keeps its own record of checked items, by position in a SparseBooleanArray and,
 * when the adapter has stable ids, by item id in a map. setChoiceMode creates these stores and
 * setAdapter empties them. Clicks and setItemChecked update them, and an ItemCheckListener may
 * veto each change before the grid is redrawn.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.HashMap;

/**
 * 
 * 可记录选中项的GridView.
 * <p/><br/>
 * 使用方法和ListView类似.
 * 
 *
 */
public class CheckedGridView extends GridView
{
	public CheckedGridView(Context context)
	{
		super(context);
	}
	
	public CheckedGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public CheckedGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	private boolean layoutInProgress = false;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Marks the layout pass so that setItemChecked and clearChoices skip invalidateViews while
		// children are being laid out.
		layoutInProgress = true;
		super.onLayout(changed, l, t, r, b);
		layoutInProgress = false;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter)
	{
		if (adapter != null) 
		{
			CheckedListAdapterWrapper wrap = new CheckedListAdapterWrapper(this, adapter);
			// The id map is also created here, since setChoiceMode may have run before any adapter
			// with stable ids was set.
			if (choiceMode != CHOICE_MODE_NONE && wrap.hasStableIds() && checkedIds == null)
			{
				checkedIds = new HashMap<Long, Boolean>();
			}
			// 用包装类替换原适配器
			adapter = wrap;
		}
		
		super.setAdapter(adapter);

		// The old checks refer to the previous adapter's positions, so both stores are emptied
		// after the swap.
		if (checkedItems != null)
		{
			checkedItems.clear();
		}

		if (checkedIds != null)
		{
			checkedIds.clear();
		}
	}
	
	int choiceMode;
	@Override
	public void setChoiceMode(int choiceMode)
	{
		this.choiceMode = choiceMode;
		if (this.choiceMode != CHOICE_MODE_NONE)
		{
			if (checkedItems == null) 
			{
				checkedItems = new SparseBooleanArray();
			}
			if (checkedIds == null && getAdapter() != null && getAdapter().hasStableIds())
			{
				checkedIds = new HashMap<Long, Boolean>();
			}
		}
	}
	
	@Override
	public boolean performItemClick(View view, int position, long id)
	{
		boolean handle = false;
		
		if (choiceMode != CHOICE_MODE_NONE) 
		{
			handle = true;

			// The new state is the opposite of the stored one, and positions never recorded count
			// as unchecked, so a first click checks.
			boolean checked = !checkedItems.get(position, false);
			
			// A true return from the listener vetoes the change, but super.performItemClick still
			// runs below.
			if (!confirmItemCheck(position, checked)) 
			{
				if (choiceMode == CHOICE_MODE_MULTIPLE) 
				{
					checkedItems.put(position, checked);
					if (checkedIds != null && getAdapter().hasStableIds()) 
					{
						if (checked) 
						{
							checkedIds.put(getAdapter().getItemId(position), true);
						} else 
						{
							checkedIds.remove(getAdapter().getItemId(position));
						}
					}
				} else if (checked) 
				{
					// Single mode example: with position 2 checked, clicking 5 clears 2 and leaves
					// only 5; clicking 5 again unchecks it and leaves nothing.
					checkedItems.clear();
					checkedItems.put(position, true);
					if (checkedIds != null && getAdapter().hasStableIds()) 
					{
						checkedIds.clear();
						checkedIds.put(getAdapter().getItemId(position), true);
					}
				} else 
				{
					// 取消选择
					checkedItems.clear();
					if (checkedIds != null && getAdapter().hasStableIds()) 
					{
                        checkedIds.clear();
                    }
				}
				
				invalidateViews();
			}
		}
		
		// The non-short-circuit | makes the superclass click handling always run, and the click
		// counts as handled whenever a choice mode is set.
		return super.performItemClick(view, position, id) | handle;
	}
	
	@Override
	public void setItemChecked(int position, boolean value)
	{
		if (choiceMode == CHOICE_MODE_NONE)
		{
			return;
		}
		
		boolean itemCheckChanged = (value != checkedItems.get(position, false));
		
		if (itemCheckChanged)
		{
			if (confirmItemCheck(position, value)) 
			{
				return;
			}
			
			if (choiceMode == CHOICE_MODE_MULTIPLE) 
			{
				checkedItems.put(position, value);
				if (checkedIds != null && getAdapter().hasStableIds()) 
				{
					if (value) 
					{
						checkedIds.put(getAdapter().getItemId(position), true);
					} else 
					{
						checkedIds.remove(getAdapter().getItemId(position));
					}
				}
			} else 
			{
				// Outside multiple mode the previous selection is cleared first, so at most one
				// position stays checked, and passing false leaves none.
				boolean updateIds = checkedIds != null && getAdapter().hasStableIds();
				// 先清除之前的选中项
				checkedItems.clear();
				if (updateIds) 
				{
					checkedIds.clear();
				}
				
				// 判断是否从无到有
				if (value) 
				{
					checkedItems.put(position, true);
					if (updateIds) 
					{
						checkedIds.put(getAdapter().getItemId(position), true);
					}
				}
			}
			
			if (!layoutInProgress) 
			{
				invalidateViews();
			}
		}
	}
	
	SparseBooleanArray checkedItems;
	private HashMap<Long, Boolean> checkedIds;
	private ItemCheckListener checkListener;
	private boolean confirmItemCheck(int position, boolean checked)
	{
		return checkListener != null ? checkListener.onItemCheck(this, position, checked) : false;
	}
	
	public final void setCheckListener(ItemCheckListener checkListener)
	{
		this.checkListener = checkListener;
	}
	
	/**
	 * 指定项目是否选中.
	 */
	@Override
	public boolean isItemChecked(int position)
	{
		// Reads only the local store; positions never recorded read as false, as does every
		// position while the choice mode is none.
		return choiceMode != CHOICE_MODE_NONE && checkedItems != null ? checkedItems.get(position) : false;
	}
	
	@Override
	public int getCheckedItemPosition()
	{
		// Single mode keeps at most one entry, which is the checked position; an empty store
		// yields INVALID_POSITION.
		if (choiceMode == CHOICE_MODE_SINGLE && checkedItems != null && checkedItems.size() == 1)
		{
			return checkedItems.keyAt(0);
		} else
		{
			return INVALID_POSITION;
		}
	}
	
	@Override
	public void clearChoices()
	{
		boolean hasValue = false;
		
		if (checkedItems != null) 
		{
			hasValue = checkedItems.size() != 0;
			checkedItems.clear();
		}
		if (checkedIds != null) 
		{
			hasValue = hasValue || checkedIds.size() != 0;
			checkedIds.clear();
		}
		if (!layoutInProgress && hasValue) 
		{
			invalidateViews();
		}
	}
	
	@Override
	public SparseBooleanArray getCheckedItemPositions()
	{
		// Returns the field itself, so callers see later changes; null while no choice mode is
		// set.
		return choiceMode != CHOICE_MODE_NONE ? checkedItems : null;
	}
}
