/*
 * Click handler that opens the account-binding dialog in phone mode.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class BindPhoneListener implements View.OnClickListener
{
    final WeiboAccountManage accountManage;

    BindPhoneListener(WeiboAccountManage weiboaccountmanage)
    {
        accountManage = weiboaccountmanage;
    }

    @Override
    public final void onClick(View view)
    {
        // This is set before showDialog, so SubmitBindListener later reads "1" and takes its phone
        // branch.
        accountManage.bindWhich = "1";
        accountManage.showDialog();
    }
}
