/*
 * Click handler that dismisses the dialog passed to its constructor and changes no state on the
 * account screen.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener
{
    final WeiboAccountManage accountManage;
    private final Dialog dialog;

    DismissDialogListener(WeiboAccountManage weiboaccountmanage, Dialog dialog1)
    {
        accountManage = weiboaccountmanage;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
