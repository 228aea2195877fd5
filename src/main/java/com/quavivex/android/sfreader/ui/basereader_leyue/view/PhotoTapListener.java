/*
 * Adapts the photo view's tap callback to BaseCartoonView and passes both tap coordinates
 * unchanged to its onTapZone handler.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class PhotoTapListener implements com.quavivex.lereader.core.cartoon.photoview.PhotoTapListener {

	final BaseCartoonView view;

	PhotoTapListener(BaseCartoonView cartoonview)
	{
	    view = cartoonview;
	}

	@Override
	public final void onTap(float f, float f1)
	{
	    view.onTapZone(f, f1);
	}
}
