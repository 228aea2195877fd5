/*
 * Handles a check change on one list row: it broadcasts the change, records the row's state in the
 * list's shared checkedStates, and swaps the button's drawable.
 */
package com.quavivex.android.widget;

import android.content.Intent;
import android.widget.CompoundButton;

final class BookmarkCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final int position;
    final CheckableListAdapter owner;

    BookmarkCheckListener(CheckableListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
    	// The broadcast is sent on every change, checked or unchecked, before checkedStates is
    	// updated.
    	owner.widgetList.context.sendBroadcast(new Intent("ACTION_USER_BOOKMARK_CHECKED"));
    	if(isChecked){
    		owner.widgetList.checkedStates.put(position, isChecked);
    		// checked state drawable
    		button.setButtonDrawable(2130837871);
    	}else{
    		// unchecked state drawable
    		button.setButtonDrawable(2130837872);
    		// Unchecked rows are removed rather than stored as false, so a missing position means
    		// unchecked, as CheckableListAdapter.getView reads it.
    		owner.widgetList.checkedStates.remove(Integer.valueOf(position));
    	}
    }
}
