/*
 * Runnable that shows a short toast with the cartoon_refresh_failed string in the cartoon view's
 * context.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.ToastUtils;

final class ShowToastTask implements Runnable
{
	final NetEpubCartoonView view;

	ShowToastTask(NetEpubCartoonView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		ToastUtils.showShortToastRes(view.getContext(), R.string.cartoon_refresh_failed);
	}
}
