/*
 * Shows one book's detail screen through ContentInfoViewModelLeyue and handles the screen-level
 * pieces around it. initVar turns the id extra into a bare book id, and newContentView binds the
 * layout and hands the comment list to the user action listener. onCreate registers two receivers,
 * one for login state changes and one for the after-share tip. It then starts the view model with
 * the book id, the user id and the portal flag. onDestroy undoes all of this, and also closes a
 * wait dialog or share popup that is still showing.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.ContentInfoViewModelLeyue;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.share.content.ShareContent;
import com.quavivex.android.share.util.ShareUtils;

/**
 * The detail of a Leyue book: cover, description, price, comments and recommended books, with
 * reading, buying, downloading and sharing. The extra "goto_leyue_book_detail_tag" gives the
 * book id, or a link leyue://bookinfo/&lt;id&gt;; "extra_boolean_is_surfingreader" marks a book of the
 * portal, whose Leyue id is "extra_string_lebook_id". The book is read again when the user logs
 * in or out.
 */
public class ContentInfoActivityLeyue extends BaseActivity {

	static final String EXTRA_BOOK_ID = "goto_leyue_book_detail_tag";
	static final String EXTRA_IS_SURFING_READER = "extra_boolean_is_surfingreader";
	static final String EXTRA_LEBOOK_ID = "extra_string_lebook_id";
	static final String ACTION_SHOW_TIP_AFTER_SHARE = "action_show_tip_dialog_after_share";

	ContentInfoViewModelLeyue mContenViewModelLeyue;
	String mBookId;
	/** 天翼阅读的书籍 */
	boolean isSurfingReader;
	/** 书籍简介 */
	TextView mEllipseTextView;
	/** 简介超过四行时显示的展开图标 */
	View moreDescIcon;
	private ProgressDialog mLoadDialog;
	private BroadcastReceiver mStartReceiver;
	private BroadcastReceiver mShareTipReceiver;
	private ShareUtils mShareUtils;
	private PopupWindow mSharePopup;

	public static void openActivity(Context context, String bookId) {
		Intent intent = new Intent(context, ContentInfoActivityLeyue.class);
		intent.putExtra(EXTRA_BOOK_ID, bookId);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void initVar() {
		String id = getIntent().getStringExtra(EXTRA_BOOK_ID);
		if (id != null && id.startsWith("leyue://")) {
			id = Uri.parse(id).getLastPathSegment();
		}
		mBookId = id;
		isSurfingReader = getIntent().getBooleanExtra(EXTRA_IS_SURFING_READER, false);
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.title_book_info);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mContenViewModelLeyue = new ContentInfoViewModelLeyue(this, this);
		View view = bindView(R.layout.content_info_leyue, mContenViewModelLeyue);
		mEllipseTextView = (TextView) view.findViewById(R.id.tv_book_desc);
		moreDescIcon = view.findViewById(R.id.iv_more_desc);
		ListView commentList = (ListView) view.findViewById(R.id.lv_book_comment);
		mContenViewModelLeyue.setUserActionListener(new ContentInfoUserActionListener(this, commentList));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a book id the screen closes before any receiver is registered, so onDestroy
		// finds both receivers null.
		if (TextUtils.isEmpty(mBookId)) {
			finish();
			return;
		}
		mStartReceiver = new ContentInfoStartReceiver(this);
		registerReceiver(mStartReceiver, new IntentFilter(AppUtils.ACTION_USER_LOGIN_STATE_CHANGE));
		mShareTipReceiver = new ShareTipReceiver(this);
		registerReceiver(mShareTipReceiver, new IntentFilter(ACTION_SHOW_TIP_AFTER_SHARE));
		mContenViewModelLeyue.onStart(mBookId, UserPrefs.getInstance(this).getUserId(), isSurfingReader);
	}

	@Override
	protected void onDestroy() {
		if (mStartReceiver != null) {
			unregisterReceiver(mStartReceiver);
			mStartReceiver = null;
		}
		if (mShareTipReceiver != null) {
			unregisterReceiver(mShareTipReceiver);
			mShareTipReceiver = null;
		}
		hideLoadDialog();
		// A share popup left open when the screen goes is closed here.
		if (mSharePopup != null && mSharePopup.isShowing()) {
			mSharePopup.dismiss();
		}
		if (mContenViewModelLeyue != null) {
			mContenViewModelLeyue.onRelease();
		}
		super.onDestroy();
	}

	/**
	 * A waiting dialog over the screen, as while an order is paid; the back key does not close
	 * it.
	 */
	public void showLoadDialog(String message) {
		// No dialog is shown on a screen that is already finishing, where the window may be gone.
		if (isFinishing()) {
			return;
		}
		// One dialog is made lazily and reused; later calls only change its message.
		if (mLoadDialog == null) {
			mLoadDialog = new ProgressDialog(this);
			mLoadDialog.setCanceledOnTouchOutside(false);
			mLoadDialog.setOnKeyListener(new BackKeyListener(this));
		}
		mLoadDialog.setMessage(message);
		mLoadDialog.show();
	}

	public void hideLoadDialog() {
		// Does nothing when no dialog was made or it is not showing, so onDestroy can call it
		// unconditionally.
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
	}

	/**
	 * Shows the share panel for the book; a share to Sina or QQ earns points (see
	 * ContentShareListener).
	 */
	void toShare(View anchor) {
		// Until the view model holds the book info there is nothing to share, so the call does
		// nothing.
		if (mContenViewModelLeyue.mContentInfo == null) {
			return;
		}
		// ShareUtils is made and initialised once per screen and reused for later shares.
		if (mShareUtils == null) {
			mShareUtils = new ShareUtils();
			mShareUtils.init(this);
		}
		String name = mContenViewModelLeyue.mContentInfo.getBookName();
		mShareUtils.setTitle(name);
		mShareUtils.setShareContent(this, new ShareContent(getString(R.string.ds_book_share_popup_window_content, name,
				ShareUtils.SHARE_LINK), ShareUtils.SHARE_LINK), null);
		// A popup still showing from an earlier call is closed, so only the new one stays on
		// screen.
		if (mSharePopup != null && mSharePopup.isShowing()) {
			mSharePopup.dismiss();
		}
		// The popup is kept so that a later toShare or onDestroy can close it.
		mSharePopup = mShareUtils.createSharePopup(this, anchor, mContenViewModelLeyue, new ContentShareListener(this));
	}
}
