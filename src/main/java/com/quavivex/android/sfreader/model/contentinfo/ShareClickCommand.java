/*
 * Share button command for the score-exchange book screen. It builds share text from the book name
 * and a fixed share link, finds a cached cover bitmap if one exists, and shows the share popup.
 * Results arrive at viewModel.snsListener. The view model's context must be an Activity, since it
 * is cast on every path that shares.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.share.entity.ShareContent;
import com.quavivex.android.share.utils.ShareUtils;

final class ShareClickCommand extends OnClickCommand {
	final ScoreExchangeBookViewModel viewModel;
	
	ShareClickCommand(final ScoreExchangeBookViewModel paramScoreExchangeBookViewModel) {
		viewModel = paramScoreExchangeBookViewModel;
	}

    @Override
    public final void onClick(View v) {
    	// mContentInfo is filled elsewhere; until then the user only gets a toast asking them to
    	// re-enter the screen.
    	if (viewModel.mContentInfo != null) {
            // A new ShareUtils is made and its content set on every tap. The popup, however, is
            // built only once, by the first instance.
            viewModel.utils = new ShareUtils();
            viewModel.utils.init((Activity)viewModel.getContext());
            viewModel.utils.setTitle("书籍分享");
            final String coverUrl = viewModel.mContentInfo.getCoverPath();
            Bitmap iconBmp = null;
            if(!TextUtils.isEmpty(coverUrl))
            {
            	// The cache key is the decimal text of the URL's hashCode, which can carry a minus
            	// sign: a hash of -42 gives key "-42".
            	String icon = coverUrl.hashCode() +"";
            	if(!TextUtils.isEmpty(icon))
            	{
            		iconBmp = AppUtil.getBitmap(icon);
            	}
            }
            String content = ((Activity)viewModel.getContext()).getString(R.string.ds_book_share_popup_window_content, viewModel.mContentInfo.getBookName(), ShareUtils.SHARE_LINK);
            // The target URL is empty, so the share link reaches the user only inside the text.
            String targetUrl = "";
            viewModel.utils.setShareContent((Activity)viewModel.getContext(), new ShareContent(content, targetUrl), iconBmp);
            // The first tap creates and stores the popup. Later taps reuse it, dismissing it first
            // if it is still showing and then showing it again at the tapped view.
            if (viewModel.popupWindow == null) {
                viewModel.popupWindow = viewModel.utils.showSharePopup((Activity)viewModel.getContext(), v, viewModel, viewModel.snsListener);
            } else {
                if (viewModel.popupWindow.isShowing()) {
                    viewModel.popupWindow.dismiss();
                }
                ShareUtils.showPopup(v, viewModel.popupWindow);
            }
        } else {
            ToastUtils.showShortToast(viewModel.getContext(), "暂时无法分享，请重新进入该界面！");
        }
    }
}
