/*
 * Icon source for a DropDownListSpinner. It returns the spinner drawable for the normal state and
 * its pressed variant for the active state, and loads both from the owner view's resources on each
 * call.
 */
package com.quavivex.android.sfreader.widgets;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.widget.ItemGroupView;

final class DropDownIconProvider extends ItemGroupView {
	final DropDownListSpinner spinner;
	
	DropDownIconProvider(DropDownListSpinner sp,View view){
		super(view);
		spinner=sp;
	}
	
	@Override
	public final Drawable getIcon(){
		return getOwnerView().getResources().getDrawable(R.drawable.readpoints_rechage_spinner);
	}
	
	@Override
	public final Drawable getActiveIcon(){
		return getOwnerView().getResources().getDrawable(R.drawable.readpoints_rechage_spinner_p);
	}
}
