/*
 * Cancel button of the binding dialog: it clears the submit flag, then dismisses the dialog.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class CancelSubmitListener implements android.view.View.OnClickListener
{
    final WeiboAccountManage accountManage;

    CancelSubmitListener(WeiboAccountManage weiboaccountmanage)
    {
        accountManage = weiboaccountmanage;
    }

    @Override
    public final void onClick(View view)
    {
        // Undoes the true that SubmitBindListener sets when submit is clicked.
        accountManage.isSubmit = false;
        accountManage.dismissDialog();
    }
}
