/*
 * Posts a user's comment and grade on a book through ApiProcess4Leyue and returns its Boolean
 * result. onLoad takes the book id, comment text and grade from its positional arguments. It reads
 * the user id, account name and nickname from UserPrefs, then settles the name sent with the
 * comment, using LoginManager where the nickname is missing.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.text.TextUtils;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.util.UserPrefs;

public class AddBookCommentModel extends BaseLoadNetDataModel<Boolean> {

	@Override
	protected Boolean onLoad(Object... args) throws NewsException {
		String bookId = args[0].toString();
		String content = args[1].toString();
		// The third argument must parse as an int, or a NumberFormatException is thrown. It is
		// sent back as text, so 4 becomes "4".
		int graded = Integer.parseInt(args[2].toString());
		// 读取当前用户信息
		String cUserId = UserPrefs.getInstance(getContext()).getUserId();
		String cUsername = UserPrefs.getInstance(getContext()).getUserName();
		String cNickName = UserPrefs.getInstance(getContext()).getNickName();
		UserPrefs.getInstance(getContext()).getSessionId();
		// 没有昵称，就取帐号名
		String mUserName = cNickName != null ? cNickName.trim() : null;
		// A null nickname, or one that is blank after trimming, falls back to LoginManager's
		// account name; LoginManager.init() runs first.
		if (TextUtils.isEmpty(mUserName)) {
			LoginManager.init();
			mUserName = LoginManager.getAccountInfo().getUserName();
		}
		// 判断用户是否登陆
		LoginManager.init();
		// 已经登陆
		if (LoginManager.isLogin()) {
			mUserName = getContext().getResources().getString(R.string.user);
		}
		return ApiProcess4Leyue.getInstance().addBookComment(bookId, content,
				cUserId, "0", graded + "", mUserName, cUsername);
	}

}
