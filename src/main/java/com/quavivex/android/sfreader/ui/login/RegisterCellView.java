/*
 * Builds the email registration form by inflating its layout into itself, finding the fields,
 * error labels and buttons, and wiring them to listener objects. Those listeners read and change
 * its package-visible fields. The focus and submit listeners set emailValid and passwordValid, the
 * text watcher toggles the submit buttons, and a successful registration replaces the content of
 * the container passed in. Fields are assigned once in the constructor and shared by reference
 * with those listeners.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.DialogUtils;

public final class RegisterCellView extends LinearLayout {

	/**
	 * The activity that owns this view; the listeners use it for strings, toasts and finish.
	 */
	RegisterByCellActivity activity;
	// 输入密码
	EditText passwordEdit;
	// 输入帐号
	EditText accountEdit;
	// 提交按钮
	Button submitButton;
	Button submitButtonCompat;
	// 密码切换按钮
	ImageView passwordToggle;
	CheckBox agreeCheckBox;
	private TextView agreementText;
	LayoutInflater inflater;
	FrameLayout container;
	TextView resultTitle;
	ImageView resultImage;
	// 密码错误提示
	TextView passwordError;
	// 帐号错误提示
	TextView accountError;
	
	/**
	 * Both validity flags default to false. They change only on focus loss in
	 * RegisterFocusListener or during a submit click, so they can lag behind the current text.
	 */
	boolean emailValid;
	boolean passwordValid;
	
	private View rootView;

	/**
	 * The cell must be a FrameLayout, the title a TextView and the image an ImageView, or the
	 * casts throw ClassCastException.
	 */
	public RegisterCellView(RegisterByCellActivity activity, ViewGroup cell, View resultTitle, View resultImage) {
		super(activity);

		this.activity = activity;
		container = (FrameLayout) cell;
		this.resultTitle = (TextView) resultTitle;
		this.resultImage = (ImageView) resultImage;
		
		inflater = LayoutInflater.from(activity);
		// 找到注册体信息
		rootView = inflater.inflate(R.layout.register_cell_view, this, true);
		
		passwordToggle = (ImageView) rootView.findViewById(R.id.password_toggle);
		// clickListener is already set here because field initializers run after super() and
		// before the rest of the constructor body.
		passwordToggle.setOnClickListener(clickListener);

		// 找到同意使用协议按钮
		agreementText = (TextView) rootView.findViewById(R.id.agreement_textview);
		
		SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.openServiceAgreement));
		String showText = activity.getResources().getString(R.string.openServiceAgreement).toString();
		String agreementText = activity.getResources().getString(R.string.service_agreement).toString();
		// The agreement text must occur inside the full text; otherwise indexOf returns -1 and
		// setSpan rejects the range.
		int start = showText.indexOf(agreementText);
		int end = start+agreementText.length();
		ClickSpan clickSpan = new ClickSpan(new AgreementClickListener(this));
		spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.agreementText.setText(spannableString);
		// LinkMovementMethod is needed for the clickable span to receive taps.
		this.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		
		agreeCheckBox = (CheckBox) rootView.findViewById(R.id.agreement_checkBox);
		
		passwordEdit = (EditText) rootView.findViewById(R.id.register_password_edit);
		// 密码显示成掩码
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// 输入监听
		passwordEdit.addTextChangedListener(textWatcher);
		// focusListener and textWatcher are likewise set by their initializers before this point,
		// and both edit fields share the same instances.
		passwordEdit.setOnFocusChangeListener(focusListener);

		accountEdit = (EditText) rootView.findViewById(R.id.register_account_edit);
		// 输入监听
		accountEdit.addTextChangedListener(textWatcher);
		accountEdit.setOnFocusChangeListener(focusListener);

		// 找到密码和帐号错误提示信息
		passwordError = (TextView) rootView.findViewById(R.id.register_error_password);
		accountError = (TextView) rootView.findViewById(R.id.register_error_account);
		
		submitButtonCompat =(Button) rootView.findViewById(R.id.submit_button_compat);
		submitButton =(Button) rootView.findViewById(R.id.submit_button);
		OnClickListener submitListener = new SubmitClickListener(this);
		OnClickListener cancelListener = new CancelClickListener(this,activity);
		DialogUtils.bindButtonsDisableOne(submitButtonCompat,submitListener,submitButton,cancelListener);
	}


	private OnFocusChangeListener focusListener = new RegisterFocusListener(this);

	private OnClickListener clickListener = new RegisterPasswordToggleListener(this);

	private TextWatcher textWatcher = new InputTextWatcher(this);
	
	/**
	 * Minimum password length shared by RegisterFocusListener and SubmitClickListener. It is
	 * static and not final, so a change applies to every instance.
	 */
	static int mMinPasswordLength = 6;
}
