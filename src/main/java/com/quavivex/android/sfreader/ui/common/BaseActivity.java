package com.quavivex.android.sfreader.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.app.MenuIds;
import com.quavivex.android.binding.app.PreBindViewListener;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.ui.NetworkChangeListener;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.TipType;
import com.quavivex.android.sfreader.ui.TipViewHolder;
import com.quavivex.android.sfreader.ui.common.dialog.CommonDialog;

import gueei.binding.Binder;
import gueei.binding.InflateResult;

import java.util.ArrayList;

/**
 * Screen with a title bar (left back button, title, right button) over its content, which
 * newContentView makes, usually with bindView. Over the content it can show a loading view, a
 * tip view (retry prompt or a tip with an operation button) and a network-settings prompt, and it
 * tells registered listeners when the network comes and goes.
 */
public abstract class BaseActivity extends BaseContextActivity implements NetworkView, TipViewHolder {

	private LinearLayout mTitleBar;
	private TextView mTitleView;
	/** 替换标题栏内容的视图 */
	private View mCustomTitleView;
	private Button mLeftBtn;
	private Button mRightBtn;
	private ContentStateLayout mStateLayout;
	/** 最近一次尝试启动的任务，重试时再次启动 */
	private Restartable mLastTask;
	/** bindView绑定的布局，销毁时解除绑定 */
	private final ArrayList<InflateResult> mBindings = new ArrayList<InflateResult>();

	/**
	 * Makes the content under the title bar; null leaves it empty.
	 */
	protected abstract View newContentView(Bundle savedInstanceState);

	/**
	 * Title shown at first; null keeps the one that newContentView set, if any.
	 */
	protected String getContentTitle() {
		return null;
	}

	/**
	 * Runs before newContentView, to read the intent and set fields.
	 */
	protected void initVar() {
	}

	protected boolean isTitleBackBtnEnabled() {
		return true;
	}

	/**
	 * Called on a click of the title back button, before it goes to onMenuButtonClick as
	 * MenuIds.LEFT_BUTTON; the right button goes there as MenuIds.RIGHT_BUTTON.
	 * 
	 * @return true when handled; false (and onMenuButtonClick false too) closes the screen
	 */
	protected boolean onClickBackBtn() {
		return false;
	}

	/**
	 * Called after the network-settings prompt is hidden.
	 */
	protected void onHiedNetSettingView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVar();
		mStateLayout = new ContentStateLayout(this);
		mStateLayout.setOnNetSettingHiddenListener(new Runnable() {
			@Override
			public void run() {
				onHiedNetSettingView();
			}
		});
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(newTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(mStateLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mStateLayout.setContent(newContentView(savedInstanceState));
		setContentView(root);
		if (getContentTitle() != null) {
			setTitleContent(getContentTitle());
		}
	}

	@Override
	protected void onDestroy() {
		for (InflateResult binding : mBindings) {
			binding.unbind();
		}
		mBindings.clear();
		if (mStateLayout != null) {
			mStateLayout.stopWatchingNetwork();
			mStateLayout.dismissNetSettingDialog();
		}
		super.onDestroy();
	}

	private View newTitleBar() {
		LinearLayout titleBar = new LinearLayout(this);
		mTitleBar = titleBar;
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		titleBar.setPadding(padding, padding, padding, padding);
		mLeftBtn = new Button(this);
		mLeftBtn.setText("<");
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!onClickBackBtn() && !onMenuButtonClick(MenuIds.LEFT_BUTTON)) {
					finish();
				}
			}
		});
		mLeftBtn.setVisibility(isTitleBackBtnEnabled() ? View.VISIBLE : View.INVISIBLE);
		titleBar.addView(mLeftBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTitleView = new TextView(this);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitleView.setGravity(Gravity.CENTER);
		mTitleView.setSingleLine(true);
		mTitleView.setEllipsize(TextUtils.TruncateAt.END);
		titleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// The right button stays hidden until setRightButton gives it a text or an icon.
		mRightBtn = new Button(this);
		mRightBtn.setVisibility(View.INVISIBLE);
		mRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuButtonClick(MenuIds.RIGHT_BUTTON);
			}
		});
		titleBar.addView(mRightBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return titleBar;
	}

	/**
	 * Shows content in place of what newContentView gave, for a screen that builds it later.
	 */
	protected void setContent(View content) {
		mStateLayout.setContent(content);
	}

	public void setTitleContent(String text) {
		if (mTitleView != null) {
			mTitleView.setText(text);
		}
	}

	/**
	 * Puts view in the title bar in place of its buttons and title, until resetTitleBar.
	 */
	public void setTitleView(View view) {
		if (mTitleBar == null) {
			return;
		}
		if (mCustomTitleView != null) {
			mTitleBar.removeView(mCustomTitleView);
		}
		mCustomTitleView = view;
		for (int i = 0; i < mTitleBar.getChildCount(); i++) {
			mTitleBar.getChildAt(i).setVisibility(View.GONE);
		}
		mTitleBar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Brings back the buttons and title a setTitleView replaced.
	 */
	public void resetTitleBar() {
		if (mTitleBar == null || mCustomTitleView == null) {
			return;
		}
		mTitleBar.removeView(mCustomTitleView);
		mCustomTitleView = null;
		mLeftBtn.setVisibility(isTitleBackBtnEnabled() ? View.VISIBLE : View.INVISIBLE);
		mTitleView.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(TextUtils.isEmpty(mRightBtn.getText()) && mRightBtn.getCompoundDrawables()[0] == null ? View.INVISIBLE : View.VISIBLE);
	}

	public View getLeftBtnView() {
		return mLeftBtn;
	}

	public View getRightBtnView() {
		return mRightBtn;
	}

	public void setLeftButtonEnabled(boolean enabled) {
		if (mLeftBtn != null) {
			mLeftBtn.setEnabled(enabled);
		}
	}

	public void setRightButtonEnabled(boolean enabled) {
		if (mRightBtn != null) {
			mRightBtn.setEnabled(enabled);
		}
	}

	/**
	 * Shows the right title button with text and, unless iconResId is 0, an icon left of it.
	 */
	public void setRightButton(String text, int iconResId) {
		if (mRightBtn != null) {
			mRightBtn.setText(text);
			mRightBtn.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
			mRightBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates layoutId and binds it to the view models, whose public observable and command
	 * fields the layout's binding attributes name. The binding ends with the screen.
	 */
	public View bindView(int layoutId, Object... viewModels) {
		return bindView(layoutId, null, viewModels);
	}

	/**
	 * Like bindView(int, Object...), telling listener between inflating and binding.
	 */
	public View bindView(int layoutId, PreBindViewListener listener, Object... viewModels) {
		InflateResult holder = Binder.inflateView(this, layoutId, null, false);
		if (listener != null) {
			listener.onPreBindView(holder.rootView, layoutId);
		}
		Binder.bindView(this, holder, viewModels);
		mBindings.add(holder);
		return holder.rootView;
	}

	@Override
	public void showLoadView() {
		if (mStateLayout != null) {
			mStateLayout.showLoadView();
		}
	}

	@Override
	public void hideLoadView() {
		if (mStateLayout != null) {
			mStateLayout.hideLoadView();
		}
	}

	/**
	 * Shows the retry prompt; a click hides it and runs retryListener.
	 */
	@Override
	public void showRetryView(Runnable retryListener) {
		if (mStateLayout != null) {
			mStateLayout.showRetryView(retryListener);
		}
	}

	/**
	 * Shows the retry prompt; a click tries the last task given to tryStartNetTack again.
	 */
	public void showRetryView() {
		showRetryView(new Runnable() {
			@Override
			public void run() {
				if (mLastTask != null) {
					tryStartNetTack(mLastTask);
				}
			}
		});
	}

	@Override
	public void hideRetryView() {
		if (mStateLayout != null) {
			mStateLayout.hideRetryView();
		}
	}

	/**
	 * Sets the tip type the next retry prompt tells of; isHide hides the tip's operation button.
	 */
	@Override
	public void setTipView(TipType type, Boolean isHide) {
		if (mStateLayout != null) {
			mStateLayout.setTipView(type, isHide);
		}
	}

	/**
	 * Shows or hides a tip over the content.
	 * 
	 * @param text the tip; empty shows the type's own text
	 * @param oprListener listener of the operation button, which shows only with one
	 */
	public void showTipView(TipType type, boolean isShow, String text, View.OnClickListener oprListener) {
		if (mStateLayout != null) {
			mStateLayout.showTipView(type, isShow, text, oprListener);
		}
	}

	public void setTipImageResource(int resId) {
		if (mStateLayout != null) {
			mStateLayout.setTipImageResource(resId);
		}
	}

	public void setOprBtnGone() {
		if (mStateLayout != null) {
			mStateLayout.setOprBtnGone();
		}
	}

	@Override
	public void showNetSettingView() {
		if (mStateLayout != null) {
			mStateLayout.showNetSettingView();
		}
	}

	@Override
	public void hideNetSettingView() {
		if (mStateLayout != null) {
			mStateLayout.hideNetSettingView();
		}
	}

	@Override
	public void showNetSettingDialog() {
		if (mStateLayout != null && !isFinishing()) {
			mStateLayout.showNetSettingDialog();
		}
	}

	/**
	 * Tells networkListener of every network change until the screen goes away.
	 */
	@Override
	public void registerNetworkChange(NetworkChangeListener networkListener) {
		if (mStateLayout != null) {
			mStateLayout.registerNetworkChange(networkListener);
		}
	}

	/**
	 * Starts task, a Restartable, if it is stopped and still needs to run, after checking for a
	 * network; without one the network-settings prompt shows. The task is remembered for retry.
	 */
	public void tryStartNetTack(Object netTask) {
		if (!(netTask instanceof Restartable)) {
			return;
		}
		Restartable task = (Restartable) netTask;
		mLastTask = task;
		if (mStateLayout != null && !mStateLayout.isNetworkAvailable()) {
			showNetSettingView();
			return;
		}
		if (task.isStop() && task.isNeedReStart()) {
			hideRetryView();
			hideNetSettingView();
			task.start();
		}
	}

	/**
	 * Shows a common dialog for a CommonDialogViewModel.
	 */
	@Override
	public boolean bindDialogViewModel(Context context, BaseViewModel dialogModel) {
		return CommonDialog.createDialog(context, dialogModel);
	}

	/**
	 * Resource id for a name such as "string/app_name", 0 when there is none.
	 */
	@Override
	public int getRes(String num) {
		return getResources().getIdentifier(num, null, getPackageName());
	}
}
