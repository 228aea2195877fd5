/*
 * Click handler for the Sina row: when Sina is not bound it opens WeiboEngineActivity on the
 * authorization URL, otherwise it asks the user to confirm unbinding.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.comm.weibo.user.UserManager;

final class SinaBindListener implements View.OnClickListener
{
    final WeiboAccountManage accountManage;

    SinaBindListener(WeiboAccountManage weiboaccountmanage)
    {
        accountManage = weiboaccountmanage;
    }

    @Override
    public final void onClick(View view)
    {
        if(!accountManage.sinaWeiboBindStatus)
        {
            WeiboEngineActivity.openWeiboEngineActivity(accountManage.this_, 2, UserManager.getAuthUrl(), 0);
            return;
        } else
        {
            // Type 0 makes UnbindConfirmListener clear the Sina token, the bound flag and the
            // nickname label.
            accountManage.confirmDialog(accountManage.getString(R.string.unbind_sina), 0);
            return;
        }
    }
}
