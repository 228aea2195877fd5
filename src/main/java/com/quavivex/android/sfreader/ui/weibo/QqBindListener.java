/*
 * Click handler for the QQ row: when QQ is not bound it starts WeiboActivity for a login,
 * otherwise it asks the user to confirm unbinding.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.sfreader.R;

final class QqBindListener implements View.OnClickListener
{
    final WeiboAccountManage accountManage;

    QqBindListener(WeiboAccountManage weiboaccountmanage)
    {
        accountManage = weiboaccountmanage;
    }

    @Override
    public final void onClick(View view)
    {
        if(!accountManage.qqWeiboBindStatus)
        {
            Intent intent = new Intent();
            // Request code 1 lets the account screen tell this result apart from the Renren login,
            // which uses 2.
            intent.putExtra("share_type", 2);
            intent.setClass(accountManage._this, WeiboActivity.class);
            accountManage._this.startActivityForResult(intent, 1);
            return;
        } else
        {
            // Type 1 makes UnbindConfirmListener clear the QQ token, the bound flag and the
            // nickname label.
            accountManage.confirmDialog(accountManage.getString(R.string.unbind_qq), 1);
            return;
        }
    }
}
