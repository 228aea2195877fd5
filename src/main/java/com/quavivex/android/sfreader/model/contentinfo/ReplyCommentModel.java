/*
 * Posts a reply to a book comment through the Leyue API and returns its Boolean result; arguments
 * are the comment id, parsed as int, and the reply text.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

/***
 * 回复图书评论
 */
public class ReplyCommentModel extends BaseLoadNetDataModel<Boolean>{

	@Override
	protected Boolean onLoad(Object... object) throws NewsException {
		// 评论ID
		int mCommentReplyID = Integer.parseInt(object[0].toString());
		// 回复内容
		String content = object[1].toString();
		// 用户昵称：先取本地昵称，没有则取登录信息中的昵称，匿名登录时使用默认昵称
		String mUserName = UserPrefs.getInstance(getContext()).getAccount();
		UserPrefs.getInstance(getContext()).clearCache();
		UserPrefs.getInstance(getContext()).refresh();
		String mNickName = UserPrefs.getInstance(getContext()).getNickName();
		// The stored nickname is trimmed so a blank one counts as empty and falls back to the
		// login profile's nickname.
		if(mNickName != null){
			mNickName = mNickName.trim();
		}
		if(TextUtils.isEmpty(mNickName)){
			mNickName = LoginManager.getInstance().getUserInfo().getNickName();
		}
		// Anonymous login overrides either nickname with the default string resource.
		if (LoginManager.getInstance().isAnonymous()) {
			mNickName = getContext().getResources().getString(R.string.bookinfo_nick);
		}
		getContext();
		
		return ApiProcess4Leyue.getInstance().replyComment(mCommentReplyID, mUserName, mNickName, content, "0");
	}

}
