/*
 * Acts as a dismiss check whose test opens the reader activity with the stored share parameters
 * and then always allows the dismiss.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.Context;

import com.quavivex.android.sfreader.animation.DismissCheck;

final class OpenActivityCallback implements DismissCheck {
	private final Context context;
	private final ShareParams info;

	OpenActivityCallback(Context paramContext, ShareParams paramShareParams) {
		this.context = paramContext;
		this.info = paramShareParams;
	}

	@Override
	public final boolean canDismiss() {
		BaseReaderActivityLeyue.openActivity(this.context, this.info);
		return true;
	}
}
