/*
 * Drives the resend-code hint of RegisterByCellView from a countdown. On each second it rewrites
 * the hint with the remaining seconds and a colored span, and it reports the total seconds so they
 * can be saved. When the countdown finishes, it turns the hint back into an enabled, clickable
 * link.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.widgets.CountdownListener;

final class ResendCountdownListener implements CountdownListener {
    final ResendSpan owner;

    ResendCountdownListener(ResendSpan resendspan) {
        this.owner = resendspan;
    }

    @Override
    public final void onMinutesSecondsTick(int min, int sec) {
    }

    @Override
    public final void onSecondsTick(int seconds) {
        SpannableString spannablestring = new SpannableString(
                owner.owner.activity.getString(R.string.regist_resend_hint,
                        new Object[] { Integer.valueOf(seconds) }));
        // The span covers fixed offsets in the formatted string. A two-digit count makes the text
        // one character longer, so the span ends at 20 for 9 seconds and at 21 for 15 seconds.
        if (seconds >= 10) {
            spannablestring.setSpan(new ForegroundColorSpan(-7829368), 12, 21,
                    33);
        } else {
            spannablestring.setSpan(new ForegroundColorSpan(-7829368), 12, 20,
                    33);
        }
        owner.owner.hintView.setText(spannablestring);
    }

    @Override
    public final void onTotalSecondsTick(int sec) {
        RegisterByCellView.saveVerityRefresh(owner.owner, sec);
    }

    @Override
    public final void onCountdownFinished() {
        owner.owner.hintView.setEnabled(true);
        owner.owner.hintView.setText(owner.owner.spannableHint);
        // Restoring LinkMovementMethod is what lets the ClickableSpan inside spannableHint receive
        // taps again.
        owner.owner.hintView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
