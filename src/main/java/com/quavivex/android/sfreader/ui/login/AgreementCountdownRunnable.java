/*
 * Counts down the wait before the verification hint becomes clickable again, rewriting the owner's
 * hint text once per second through the owner's handler. The start value is read from the owner at
 * construction, and each run shows the current count before decrementing it.
 */
package com.quavivex.android.sfreader.ui.login;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import com.quavivex.android.sfreader.R;

final class AgreementCountdownRunnable implements Runnable {
	final RegisterByCellView owner;
	int remaining;

	AgreementCountdownRunnable(RegisterByCellView owner) {
		this.owner = owner;
		this.remaining = owner.getVerityRefreshTimes();
	}

	@Override
	public final void run() {
		owner.hintView.setEnabled(false);
		SpannableString sString = new SpannableString(owner.activity.getString(R.string.body_login_countdown_hint, remaining));
		// A count of 10 or more has one more digit, so the gray span ends one character later than
		// for a single-digit count.
		if (remaining >= 10) {
			sString.setSpan(new ForegroundColorSpan(Color.GRAY), 12, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			sString.setSpan(new ForegroundColorSpan(Color.GRAY), 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		owner.hintView.setText(sString);
		// At zero the countdown stops reposting, and the saved spannable hint and link movement
		// method are restored so its clickable span responds again.
		if (remaining == 0) {
			owner.handler.removeCallbacks(this);
			owner.hintView.setEnabled(true);
			owner.hintView.setText(owner.spannableHint);
			owner.hintView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			--remaining;
			owner.handler.postDelayed(this, 1000);
		}
	}
}
