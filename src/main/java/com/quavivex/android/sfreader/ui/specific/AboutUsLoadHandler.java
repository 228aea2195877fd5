/*
 * Forwards the view model's show and hide loading requests to the About Us activity, which owns
 * the loading view and does the actual showing.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.model.user.AboutUsViewModel;

final class AboutUsLoadHandler implements
		AboutUsViewModel.ShowAndHideLoadViewHandler {

	final AboutUsActivity activity;

    AboutUsLoadHandler(AboutUsActivity activity){
    	this.activity=activity;
    }
	@Override
	public void showLoad() {
		activity.showLoadView();

	}

	@Override
	public void hideLoad() {
		activity.hideLoadView();

	}

}
