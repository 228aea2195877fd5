/*
 * Confirm button of the unbind dialog. It closes the dialog and, for the chosen network,
 * overwrites the stored credentials with empty strings. It also clears the bound flag, so the next
 * click on that row starts a login, and sets the label to the not-bound text.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Dialog;
import android.view.View;

import com.quavivex.android.renren.RenrenAccessTokenManager;
import com.quavivex.android.sfreader.R;

final class UnbindConfirmListener implements View.OnClickListener
{
    final WeiboAccountManage accountManage;
    private final Dialog dialog;
    // 0: Sina, 1: QQ, 2: Renren
    private final int type;

    UnbindConfirmListener(WeiboAccountManage weiboaccountmanage, Dialog dialog1, int i)
    {
        accountManage = weiboaccountmanage;
        dialog = dialog1;
        type = i;
    }

    @Override
    public final void onClick(View view)
    {
        // The dialog closes first, so any type other than 0, 1 or 2 changes nothing else.
        dialog.dismiss();
        if(type == 0)
        {
            accountManage.mPreferencesUtil.saveSinaToken("", "", "");
            accountManage.sinaWeiboBindStatus = false;
            accountManage.sinaNicknameTV.setText(R.string.not_bind);
            return;
        }
        if(type == 1)
        {
            accountManage.mPreferencesUtil.saveQqToken("", "", "", "");
            accountManage.qqWeiboBindStatus = false;
            accountManage.qqNicknameTV.setText(R.string.not_bind);
            return;
        }
        if(type == 2)
        {
            // Renren also has its access token cleared through RenrenAccessTokenManager, besides
            // the stored session.
            RenrenAccessTokenManager.clearAccessToken(accountManage._this);
            accountManage.mPreferencesUtil.saveRenrenSession("", "", "", "");
            accountManage.renrenWeiboBindStatus = false;
            accountManage.renrenNicknameTV.setText(R.string.not_bind);
        }
    }
}
