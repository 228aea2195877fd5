/*
 * A dialog built from one layout. The constructor hides the bottom text row, and the setters fill
 * in the title and the message or swap in a custom view. showTwoButtons and showOneButton reveal
 * the button row and wire each button to a ButtonListener. The one-button form reuses the
 * two-button path and then hides the right button.
 */
package com.quavivex.android.AIReader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavivex.android.AIReader.R;
import com.quavivex.android.sfreader.util.CancelCallback;
import com.quavivex.android.sfreader.util.ConfirmCallback;

/**
 * 通用消息对话框: 标题, 文字或自定义内容, 一到两个按钮
 */
public class MessageDialog extends Dialog {

	public MessageDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		setContentView(R.layout.message_dialog);
		// The bottom text row starts hidden, and no method here shows it again.
		findViewById(R.id.bottom_textview_parent).setVisibility(View.GONE);
	}

	/**
	 * An empty or null title is ignored, so the title the dialog had before stays.
	 */
	public void setTitleText(String title) {
		if (!TextUtils.isEmpty(title)) {
			findViewById(R.id.title_container).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.title_text)).setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitleText(getContext().getString(titleId));
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.message_text)).setText(message);
	}

	/**
	 * Shows view in place of the message text.
	 */
	public void setCustomContent(View view) {
		FrameLayout container = (FrameLayout) findViewById(R.id.custom_content);
		findViewById(R.id.message_text).setVisibility(View.GONE);
		// Clearing first makes a repeated call replace the custom view instead of stacking another
		// one.
		container.removeAllViews();
		container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A label of 0 or less keeps the button's own text. Each button runs its callback, when
	 * there is one, then dismisses the dialog.
	 */
	public void showTwoButtons(int leftLabel, ConfirmCallback confirm, int rightLabel, CancelCallback cancel) {
		showTwoButtons(leftLabel, confirm, rightLabel, cancel, true);
	}

	/**
	 * With dismissOnClick false the confirm button leaves the dialog open; the callback decides.
	 */
	public void showTwoButtons(int leftLabel, ConfirmCallback confirm, int rightLabel, CancelCallback cancel,
			boolean dismissOnClick) {
		findViewById(R.id.bottom_button_parent).setVisibility(View.VISIBLE);
		// The left button only confirms and the right button only cancels, so each listener holds
		// at most one callback.
		setButton((Button) findViewById(R.id.left_btn), leftLabel, new ButtonListener(confirm, null, dismissOnClick));
		// The right button dismisses whatever dismissOnClick says.
		setButton((Button) findViewById(R.id.right_btn), rightLabel, new ButtonListener(null, cancel, true));
		// This is shown again because an earlier showOneButton may have hidden it.
		findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
	}

	public void showOneButton(int label, ConfirmCallback confirm) {
		// The label -1 keeps the layout's text, and the right button is hidden next anyway.
		showTwoButtons(label, confirm, -1, null);
		findViewById(R.id.right_btn).setVisibility(View.GONE);
	}

	private static void setButton(Button button, int label, View.OnClickListener listener) {
		if (label > 0) {
			button.setText(label);
		}
		button.setOnClickListener(listener);
	}

	private final class ButtonListener implements View.OnClickListener {
		private final ConfirmCallback confirm;
		private final CancelCallback cancel;
		private final boolean dismiss;

		ButtonListener(ConfirmCallback confirm, CancelCallback cancel, boolean dismiss) {
			this.confirm = confirm;
			this.cancel = cancel;
			this.dismiss = dismiss;
		}

		@Override
		public void onClick(View v) {
			if (confirm != null) {
				confirm.onConfirm();
			}
			if (cancel != null) {
				cancel.onCancel();
			}
			if (dismiss) {
				// The dismiss comes after the callbacks, so they run while the dialog is still
				// open.
				dismiss();
			}
		}
	}
}
