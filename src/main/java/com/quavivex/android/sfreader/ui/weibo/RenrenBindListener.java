/*
 * Click handler for the Renren row: when Renren is not bound it starts RenrenLoginActivity with
 * request code 2, otherwise it asks the user to confirm unbinding.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.sfreader.R;

final class RenrenBindListener implements View.OnClickListener
{
    final WeiboAccountManage accountManage;

    RenrenBindListener(WeiboAccountManage weiboaccountmanage)
    {
        accountManage = weiboaccountmanage;
    }

    @Override
    public final void onClick(View view)
    {
        if(!accountManage.renrenWeiboBindStatus)
        {
            Intent intent = new Intent();
            intent.setClass(accountManage._this, RenrenLoginActivity.class);
            accountManage._this.startActivityForResult(intent, 2);
            return;
        } else
        {
            // Type 2 makes UnbindConfirmListener clear the Renren access token, the session, the
            // bound flag and the nickname label.
            accountManage.confirmDialog(accountManage.getString(R.string.unbind_renren), 2);
            return;
        }
    }
}
