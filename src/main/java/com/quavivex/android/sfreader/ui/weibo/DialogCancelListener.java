/*
 * Handles a cancel of the binding dialog, such as by the back key, the same way as the cancel
 * button: it clears the submit flag, then dismisses the dialog.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener
{
    final WeiboAccountManage accountManage;

    DialogCancelListener(WeiboAccountManage weiboaccountmanage)
    {
        accountManage = weiboaccountmanage;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        accountManage.isSubmit = false;
        accountManage.dismissDialog();
    }
}
