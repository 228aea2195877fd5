/*
 * Phone-countdown hooks: each tick shows the limit state unless email mode, "2", is active, and
 * the end hides it and resets the stored phone commit time and count, so the next submit starts a
 * fresh window.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.util.Logger2;

final class PhoneCommitCallback
    implements CommitCallback
{
    final SubmitBindListener submitListener;

    PhoneCommitCallback(SubmitBindListener weiboaccountmanage)
    {
        submitListener = weiboaccountmanage;
    }

    @Override
    public final void onTick()
    {
        // This mirrors EmailCommitCallback: switching the dialog to email mode stops further show
        // calls for the phone wait.
        if(!submitListener.accountManage.bindWhich.equals("2"))
        {
            submitListener.accountManage.notifyLimitStateChangeShow();
        }
    }

    @Override
    public final void onFinish()
    {
        Logger2.logErrorWithTag("WeiboAccountManage", "finish for TYPE_PHONE");
        submitListener.accountManage.notifyLimitStateChangeHide();
        submitListener.accountManage.saveFirstPhoneNumCommitTime(1L);
        submitListener.accountManage.saveBindPhoneNumCommitTimes(0);
    }
}
