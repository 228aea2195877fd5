/*
 * Click handler that opens the account-binding dialog in email mode.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class BindEmailListener implements View.OnClickListener
{
    final WeiboAccountManage accountManage;

    BindEmailListener(WeiboAccountManage weiboaccountmanage)
    {
        accountManage = weiboaccountmanage;
    }

    @Override
    public final void onClick(View view)
    {
        // This is set before showDialog, so SubmitBindListener later reads "2" and takes its email
        // branch.
        accountManage.bindWhich = "2";
        accountManage.showDialog();
    }
}
