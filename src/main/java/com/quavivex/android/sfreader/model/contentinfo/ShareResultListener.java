/*
 * Receives the outcome of a social share from the score-exchange book screen and logs the status
 * code. On success it reports the share through uploadShareInfo; on failure it shows a toast.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareResultListener implements SocializeListeners.SnsPostListener {
    final ScoreExchangeBookViewModel viewModel;

    ShareResultListener(final ScoreExchangeBookViewModel paramScoreExchangeBookViewModel) {
        viewModel = paramScoreExchangeBookViewModel;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
    	Logger2.logError("--- eCode--"+stCode);
        // Only Sina and QQ are handled, and any other platform is ignored. Code 200 counts as
        // success on both. Sina alone has a separate toast for code 5016, the duplicate-content
        // case.
        switch(platform){
            case SINA:
                if(stCode==200){
                	viewModel.uploadShareInfo();
                }else if(stCode==5016){
                   ToastUtils.showShortToast(viewModel.getContext(), "分享内容重复");
                }else{
                   ToastUtils.showShortToast(viewModel.getContext(), "分享失败");
                }
                break;
            case QQ:
                if(stCode == 200){
                	viewModel.uploadShareInfo();
                }else{
                   ToastUtils.showShortToast(viewModel.getContext(), "分享失败");
                }
                break;
            default:
                break;
        }
    }
}
