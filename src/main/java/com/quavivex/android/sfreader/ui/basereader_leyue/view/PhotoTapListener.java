package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import com.quavivex.lereader.core.cartoon.photoview.TapCallback;

final class PhotoTapListener implements TapCallback {

	final BaseCartoonView view;

	PhotoTapListener(BaseCartoonView cartoonview)
	{
	    view = cartoonview;
	}

	@Override
	public final void onTap(float f, float f1)
	{
	    // Taps on zoomable pages go straight to the view's onTapZone.
	    view.onTapZone(f, f1);
	}
}
