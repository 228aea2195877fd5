/*
 * Bookshelf panel that builds its view model on creation, binds the layout to it and starts it.
 * Analytics page tracking runs from create to destroy. The editMode flag drives both back-key
 * handling and whether the panel reports itself scrollable.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.view.KeyEvent;

import com.quavivex.android.sfreader.animation.ImagePreviewPopup;
import com.quavivex.android.sfreader.model.bookShelf.BookShelfViewModelLeyue;
import com.quavivex.android.sfreader.ui.common.BaseNetPanelView;
import com.quavivex.android.widget.ScrollableChild;
import com.umeng.analytics.MobclickAgent;

/**
 * 书架
 */
public class BookShelfView extends BaseNetPanelView implements ScrollableChild{

	/** 模型 */
	private BookShelfViewModelLeyue viewModel;
	/** 标题栏处理类 */
	protected BookShelfViewModelLeyue.ActionbarHandler actionbarHandler;
	/** 当前页面名称 */
	private final String pageName = BookShelfView.class.getSimpleName();
	/** 编辑模式 */
	boolean editMode;
	
	public BookShelfView(Context context) {
		super(context);
	}

	@Override
	public void onCreate() {
		MobclickAgent.onPageStart(pageName);

		setFocusable(true);
		// The view model and its title handler must exist before bindContentView receives them;
		// onStart runs only after binding.
		viewModel = new BookShelfViewModelLeyue(getContext(), this);
		viewModel.setTitleViewHandler(new BookShelfTitleHandler(this));
		
		// bookshelf layout resource
		bindContentView(2130903065, this, viewModel);
		
		viewModel.onStart();
	}
	
	@Override
	public void onActivityResume(boolean isFirstInit) {
		super.onActivityResume(isFirstInit);
		ImagePreviewPopup.getInstance().playDismissAnimations();
	}
	
	/**
	 * 按键相应处理，返回按键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key except a back press in edit mode, which leaves edit mode and
		// returns false.
		boolean handle = true;
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			//编辑模式
			if(editMode){
				// With no handler the cancel call is skipped, but false is still returned.
				if(null != actionbarHandler){
					actionbarHandler.cancelEditMode();
				}
				//不继续回退
				handle = false;
			}
		}
		return handle;
	}
	@Override
	public void onDestroy() {
		MobclickAgent.onPageEnd(pageName);
		
		viewModel.onRelease();
	}
	@Override
	public final boolean isScrollable() {
		// Scrollable only while in edit mode.
		return editMode;
	}
}
