/*
 * Email-countdown hooks: each tick shows the limit state unless phone mode, "1", is active, and
 * the end hides it and resets the stored email commit time and count.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.util.Logger2;

final class EmailCommitCallback
    implements CommitCallback
{
	final SubmitBindListener submitListener;

	EmailCommitCallback(SubmitBindListener weiboaccountmanage)
	{
		submitListener = weiboaccountmanage;
	}

	@Override
	public final void onTick()
	{
		if(!submitListener.accountManage.bindWhich.equals("1"))
		{
			submitListener.accountManage.notifyLimitStateChangeShow();
		}
	}

	@Override
	public final void onFinish()
	{
		Logger2.logErrorWithTag("WeiboAccountManage", "finish for TYPE_EMAIL");
		submitListener.accountManage.notifyLimitStateChangeHide();
		// These are the same reset values SubmitBindListener writes once a five-minute window has
		// passed.
		submitListener.accountManage.saveFirstEmailCommitTime(1L);
		submitListener.accountManage.saveBindEmailCommitTimes(0);
	}
}
