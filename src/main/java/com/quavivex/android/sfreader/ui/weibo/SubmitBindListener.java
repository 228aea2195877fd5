/*
 * Submit handler of the binding dialog. It validates the entered value for the current mode, then
 * calls bindUserAccount. Before binding, it checks the stored commit count and the time of the
 * first commit for that mode. A submit is blocked when two commits are already counted within five
 * minutes of the first; a blocked submit starts a three-minute CommitCountDownTimer instead of
 * binding.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class SubmitBindListener implements android.view.View.OnClickListener
{
    final WeiboAccountManage accountManage;

    SubmitBindListener(WeiboAccountManage weiboaccountmanage)
    {
        accountManage = weiboaccountmanage;
    }

    @Override
    public final void onClick(View view)
    {
        // This is set before validation, so it stays true even when checkLegitimate rejects the
        // input and nothing is sent.
        accountManage.isSubmit = true;
        String s = accountManage.bindContentET.getText().toString();
        if(accountManage.checkLegitimate(accountManage.bindWhich, s))
        {
            if(accountManage.bindWhich.equals("1"))
            {
                // Only a count of exactly 2 triggers the window check; here the count is raised
                // only from 2 to 3.
                if(accountManage.getBindPhoneNumCommitTimes() == 2)
                {
                    // third commit within five minutes: start the waiting countdown
                    if((System.currentTimeMillis() - accountManage.getFirstPhoneNumCommitTime()) / 1000L <= 300L)
                    {
                        // Example: the first commit was at 0 s and it is now 200 s; 200 ≤ 300, so
                        // the count becomes 3, a countdown starts and nothing is bound. The
                        // division truncates, so 300999 ms still counts as 300 s.
                        int i = accountManage.getBindPhoneNumCommitTimes();
                        accountManage.saveBindPhoneNumCommitTimes(i + 1);
                        (new CommitCountDownTimer(new PhoneCommitCallback(this))).start();
                        return;
                    }
                    // Past the window, the time and count are reset and the submit goes on to
                    // bind.
                    accountManage.saveFirstPhoneNumCommitTime(1L);
                    accountManage.saveBindPhoneNumCommitTimes(0);
                }
            } else
            if(accountManage.bindWhich.equals("2") && accountManage.getBindEmailCommitTimes() == 2)
            {
                // Email follows the same rule, with its own stored time and count.
                if((System.currentTimeMillis() - accountManage.getFirstEmailCommitTime()) / 1000L <= 300L)
                {
                    int i = accountManage.getBindEmailCommitTimes();
                    accountManage.saveBindEmailCommitTimes(i + 1);
                    (new CommitCountDownTimer(new EmailCommitCallback(this))).start();
                    return;
                }
                accountManage.saveFirstEmailCommitTime(1L);
                accountManage.saveBindEmailCommitTimes(0);
            }
            // At most one counter is reset per submit: the email count is checked only when the
            // phone count is 3 or less.
            if(accountManage.getBindPhoneNumCommitTimes() > 3)
            {
                accountManage.saveBindPhoneNumCommitTimes(0);
            } else
            if(accountManage.getBindEmailCommitTimes() > 3)
            {
                accountManage.saveBindEmailCommitTimes(0);
            }
            accountManage.bindUserAccount(accountManage.bindWhich, s);
        }
    }
}
