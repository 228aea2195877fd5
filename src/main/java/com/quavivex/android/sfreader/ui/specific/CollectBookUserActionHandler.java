/*
 * Adapts the collection view model's user-action callbacks to the collection activity, so the
 * model can toggle the right button, show the empty-data tip and leave edit mode.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.model.collect.CollectBookViewModel;
import com.quavivex.android.sfreader.ui.TipType;

final class CollectBookUserActionHandler implements CollectBookViewModel.UserActionListener{

	final CollectBookActivity activity;
	
	CollectBookUserActionHandler(CollectBookActivity activity){
		this.activity=activity;
	}
	@Override
	public void setButtonRightEnable(boolean enabl) {
		activity.setRightButtonEnabled(enabl);
		
	}
	@Override
	public void setNoDataView(TipType tipType, boolean isShow) {
		// Shows the tip with an empty message and no extra object, then hides the operation button
		// whether isShow is true or false.
		activity.showTipView(tipType,isShow, "", null);
		activity.setOprBtnGone();
		
	}
	@Override
	public void cancelEditModel() {
		activity.cancelEdit();
		
	}

}
