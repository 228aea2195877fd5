/*
 * Finishes the activity behind the email registration view. RegisterCallback attaches it to the
 * finish button of the success cell.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	final RegisterCellView owner;
	FinishClickListener(RegisterCellView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		owner.activity.finish();
	}
}
