/*
 * Static helpers that build and show the app's dialogs and wire their buttons. Message dialogs
 * start from createBaseDialog's dimmed window and take a layout four fifths of the screen wide.
 * Button clicks go through the dismiss listeners and the back key goes through BackKeyListener,
 * both reaching the given callbacks. Custom dialogs are MessageDialog instances set up through its
 * setters, with the back key sent to BackKeyCallbackListener. Button helpers branch on API 14,
 * from which the button passed as cancel gets the OK label and action, and the reverse.
 */
package com.quavivex.android.sfreader.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.util.NetworkUtil;

public final class DialogUtils {
	/**
	 * Returns true when a network is available. Otherwise it passes AppUtil.showNetworkDialog a
	 * cancel listener that closes pActivity and a no-op OK callback, then returns false, so
	 * callers go on only on true.
	 */
	public static boolean checkNetworkAndPrompt(final Activity pActivity) {
		if (!NetworkUtil.isNetworkAvailable(pActivity)) {
			final ViewClickCallback cancel = new CloseActivityListener(pActivity);
			final ActionCallback ok = new NoOpCallback();
			AppUtil.showNetworkDialog(pActivity, cancel, ok);
			return false;
		}
		return true;
	}
	
	public static final void styleTwoButtons(final Button pCancelButton,
											 final int pCancelButtonText,
											 final View.OnClickListener pCancelButtonAction,
											 final Button pOkButton,
											 final int pOkButtonText,
											 final View.OnClickListener pOkButtonAction) {
		
		final Resources resources = BaseApplication.getInstance().getResources();
		
		// From API 14 the buttons trade roles: pCancelButton gets the OK text, action and blue
		// background, and pOkButton gets the cancel ones with the light background. Paddings are
		// read first and restored after each setBackgroundResource, since a new background can
		// replace a view's padding with the drawable's own.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final int cancPaddingLeft = pCancelButton.getPaddingLeft();
			final int cancPaddingTop = pCancelButton.getPaddingTop();
			final int cancPaddingRight = pCancelButton.getPaddingRight();
			final int cancPaddingBottom = pCancelButton.getPaddingBottom();
			
			final int okPaddingLeft = pOkButton.getPaddingLeft();
			final int okPaddingTop = pOkButton.getPaddingTop();
			final int okPaddingRight = pOkButton.getPaddingRight();
			final int okPaddingBottom = pOkButton.getPaddingBottom();
			
			pCancelButton.setText(pOkButtonText);
			pCancelButton.setTextColor(resources.getColor(R.color.color_c4));
			pCancelButton.setBackgroundResource(R.drawable.shape_bg_for_blue_btn);
			pCancelButton.setPadding(cancPaddingLeft, cancPaddingTop, cancPaddingRight, cancPaddingBottom);
			pCancelButton.setOnClickListener(pOkButtonAction);
			
			pOkButton.setText(pCancelButtonText);
			pOkButton.setOnClickListener(pCancelButtonAction);
			pOkButton.setTextColor(resources.getColor(R.color.color_a1));
			pOkButton.setBackgroundResource(R.drawable.shape_bg_for_whitelike_btn);
			pOkButton.setPadding(okPaddingLeft, okPaddingTop, okPaddingRight, okPaddingBottom);
		}
		else {
			pCancelButton.setText(pCancelButtonText);
			pCancelButton.setOnClickListener(pCancelButtonAction);
			pOkButton.setText(pOkButtonText);
			pOkButton.setOnClickListener(pOkButtonAction);
		}
	}
	
	/** 同styleTwoButtons */
	public static final void setupButtons(final Button pCancelButton, final int pCancelButtonText,
			final View.OnClickListener pCancelButtonAction, final Button pOkButton, final int pOkButtonText,
			final View.OnClickListener pOkButtonAction) {
		styleTwoButtons(pCancelButton, pCancelButtonText, pCancelButtonAction, pOkButton, pOkButtonText, pOkButtonAction);
	}
	
	public static final void bindTwoButtons(final Button pCancelButton,
											final int pCancelButtonText,
											final View.OnClickListener pCancelButtonAction,
											final Button pOkButton,
											final int pOkButtonText,
											final View.OnClickListener pOkButtonAction) {
		
		// Same role swap as styleTwoButtons from API 14, but only text and listeners change;
		// colors, backgrounds and padding stay as they are.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			pCancelButton.setText(pOkButtonText);
			pCancelButton.setOnClickListener(pOkButtonAction);
			pOkButton.setText(pCancelButtonText);
			pOkButton.setOnClickListener(pCancelButtonAction);
		}
		else {
			pCancelButton.setText(pCancelButtonText);
			pCancelButton.setOnClickListener(pCancelButtonAction);
			pOkButton.setText(pOkButtonText);
			pOkButton.setOnClickListener(pOkButtonAction);
		}
	}
	
	public static final void bindButtonsDisableOne(final Button pCancelButton,
												   final View.OnClickListener pCancelButtonAction,
												   final Button pOkButton,
												   final View.OnClickListener pOkButtonAction) {
		// Labels go in crossed, so after styleTwoButtons runs the disabled button is the one
		// showing dialog_ok_btn_txt in both branches. From API 14 that is pOkButton, wired to
		// pCancelButtonAction. Below API 14 it is pCancelButton, with its own action.
		styleTwoButtons(pCancelButton,
						R.string.dialog_ok_btn_txt,
						pCancelButtonAction,
						pOkButton,
						R.string.dialog_cancel_btn_text,
						pOkButtonAction);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			pOkButton.setEnabled(false);
		}
		else {
			pCancelButton.setEnabled(false);
		}
	}
	
	public static Dialog createMessageDialog(final Activity pActivity,
											 final String pTitleText,
											 final String pMessageText,
											 final ConfirmCallback pConfirmCallback,
											 final CancelCallback pCancelCallback,
											 final DialogShowCallback pDialogShowCallback) {
		final Dialog dialog = createBaseDialog(pActivity);
		
		final Display display = pActivity.getWindowManager().getDefaultDisplay();
		// Four fifths of the default display width in pixels, multiplying before the integer
		// division: a width of 1080 gives 864. The height wraps content.
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(display.getWidth() * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		dialog.setContentView(LayoutInflater.from(pActivity).inflate(R.layout.message_dialog, null), lp);
		// Runs after createBaseDialog, so it overrides the cancelable state that
		// setCanceledOnTouchOutside(true) switched on. Touching outside and the system back no
		// longer cancel, and back reaches only the key listener set below.
		dialog.setCancelable(false);
		
		// The title container is made visible only for a non-empty title; otherwise it keeps the
		// visibility the layout gives it.
		if (!TextUtils.isEmpty(pTitleText)) {
			dialog.findViewById(R.id.title_container).setVisibility(View.VISIBLE);
			((TextView)dialog.findViewById(R.id.title_text)).setText(pTitleText);
		}
		
		((TextView)dialog.findViewById(R.id.message_text)).setText(pMessageText);
		
		// Each listener runs its callback, if any, and then dismisses. setDialogButtons puts the
		// confirm action on the left button and the cancel action on the right.
		final View.OnClickListener pconfirmAction = new PositiveDismissListener(pConfirmCallback, dialog),
							  	   pcancelAction = new NegativeDismissListener(pCancelCallback, dialog);
		setDialogButtons(dialog, 2131232472, pconfirmAction, pcancelAction);
		
		// The back key calls pCancelCallback.onCancel and is consumed without dismissing. With a
		// null callback the key is not consumed, and since the dialog is not cancelable nothing
		// happens.
		dialog.setOnKeyListener(new BackKeyListener(pCancelCallback));
		dialog.setOnShowListener(new DialogShowListener(pDialogShowCallback));
		// A finishing activity gets no shown dialog, but the dialog is still returned.
		if (!pActivity.isFinishing()) {
			dialog.show();
		}
		
		return dialog;
	}
	
	public static final Dialog createBaseDialog(final Context pContext) {
		final Dialog dialog = new Dialog(pContext, R.style.shadow_style_dialog);
		
		dialog.setCanceledOnTouchOutside(true);
		final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		
		// The 0.5 dim level takes effect through FLAG_DIM_BEHIND. The attributes are read, changed
		// and written back so the other window settings are kept.
		lp.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		return dialog;
	}
	
	public static final void setDialogButtons(final Dialog pDialog,
											  final int pSureText,
											  final View.OnClickListener pSureTxtAction,
											  final View.OnClickListener pCancelTxtAction) {
		final Button pLeftBtn,
					 pRightBtn;
		
		// From API 14 the button row is shown and the text row hidden, and the reverse below; both
		// branches look up their views as Button.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            pDialog.findViewById(R.id.bottom_textview_parent).setVisibility(View.GONE);
            pDialog.findViewById(R.id.bottom_button_parent).setVisibility(View.VISIBLE);
            pLeftBtn = (Button)pDialog.findViewById(R.id.left_btn);
            pRightBtn = (Button)pDialog.findViewById(R.id.right_btn);
		}
		else {
			pDialog.findViewById(R.id.bottom_button_parent).setVisibility(View.GONE);
            pDialog.findViewById(R.id.bottom_textview_parent).setVisibility(View.VISIBLE);
            pLeftBtn = (Button)pDialog.findViewById(R.id.left_btn_txt);
            pRightBtn = (Button)pDialog.findViewById(R.id.right_btn_txt);
		}
		
		// The left button gets the caller's label and the sure action; the right one always shows
		// dialog_cancel_btn_text and runs the cancel action.
		pLeftBtn.setText(pSureText);
		pLeftBtn.setOnClickListener(pSureTxtAction);
		
		pRightBtn.setOnClickListener(pCancelTxtAction);
        pRightBtn.setText(R.string.dialog_cancel_btn_text);
	}
	
	public static Dialog createCustomDialog(final Activity pActivity,
											final String pTitleText,
											final String pMessageText,
											final int pConfirmLabel,
											final ConfirmCallback pConfirmCallback) {
		// Builds a two-button dialog with -1 labels and null callbacks, then switches it to one
		// button with showOneButton, after the dialog may already be on screen. With the null
		// cancel callback, the back key listener returns false and leaves back to the dialog's
		// default handling.
		final Dialog customDialog = createCustomDialogWithCancel(pActivity,
				 												 pTitleText,
				 												 pMessageText,
				 												 -1,
				 												 -1,
				 												 null,
				 												 null);
		((MessageDialog)customDialog).showOneButton(pConfirmLabel, pConfirmCallback);
		return customDialog;
	}
	
	public static Dialog createCustomDialogWithCancel(final Activity pActivity,
													  final String pTitleText,
													  final String pMessageText,
													  final int pLeftButtonLabel,
													  final int pRightButtonLabel,
													  final ConfirmCallback pConfirmCallback,
													  final CancelCallback pcancelCallback) {
		final Dialog dialog = new MessageDialog(pActivity);
		
		((MessageDialog)dialog).setTitleText(pTitleText);
		((MessageDialog)dialog).setMessage(pMessageText);
		((MessageDialog)dialog).showTwoButtons(pLeftButtonLabel, pConfirmCallback, pRightButtonLabel, pcancelCallback);
		// With a non-null pcancelCallback, the back key calls onCancel and is consumed without
		// dismissing; with null, the key falls through to the dialog's default handling.
		dialog.setOnKeyListener(new BackKeyCallbackListener(pcancelCallback));
		if (!pActivity.isFinishing()) {
			dialog.show();
		}
		
		return dialog;
	}
	
	public static Dialog createDialogWithView(final Context pContext, final View pConternView) {
		// The dialog is only built here, not shown; callers call show() themselves.
		final Dialog dialog = createBaseDialog(pContext);
		dialog.setContentView(pConternView);
		return dialog;
	}
}
