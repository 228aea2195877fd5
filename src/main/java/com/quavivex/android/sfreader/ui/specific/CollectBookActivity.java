package com.quavivex.android.sfreader.ui.specific;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.collect.CollectBookViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * 收藏书籍: the user's collected books. A long press on a book enters edit mode; the right
 * button then removes the checked books, and back first leaves edit mode.
 */
public class CollectBookActivity extends BaseActivity {

	CollectBookViewModel mCollectViewModel;

	@Override
	protected String getContentTitle() {
		return getString(R.string.user_info_my_collect);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mCollectViewModel = new CollectBookViewModel(this, this);
		mCollectViewModel.setUserActionListener(new CollectBookUserActionHandler(this));
		View view = bindView(R.layout.collect_list_layout, mCollectViewModel);
		mCollectViewModel.onStart();
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightButton(getString(R.string.collect_delete_all_str), 0);
		setRightButtonEnabled(false);
		getRightBtnView().setOnClickListener(new DeleteCollectClickListener(this));
		getLeftBtnView().setOnClickListener(new CancelEditOrFinishClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && cancelEdit()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Leaves edit mode; false when the screen was not in it.
	 */
	final boolean cancelEdit() {
		if (mCollectViewModel != null && mCollectViewModel.isEdit()) {
			mCollectViewModel.setEditMode(false);
			setRightButtonEnabled(false);
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		if (mCollectViewModel != null) {
			mCollectViewModel.onRelease();
		}
		super.onDestroy();
	}
}
