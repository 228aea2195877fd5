/*
 * Makes the resend link in the hint text request a new code without counting it as a registration
 * send. It then disables the hint and starts a 60-second countdown.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quavivex.android.sfreader.widgets.SecondCountDownTimer;

final class ResendSpan extends ClickableSpan {
	final RegisterByCellView owner;

	private final String phone;

	ResendSpan(RegisterByCellView owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public void onClick(View widget) {
		RegisterByCellView.requestVerityCodeWithoutSend(owner,phone);
		owner.hintView.setEnabled(false);
		SecondCountDownTimer countDownTimer = new SecondCountDownTimer(60 * 1000, new ResendCountdownListener(this));
		countDownTimer.start();
	}
}
