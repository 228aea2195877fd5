/*
 * Makes a stretch of text clickable by forwarding each click to the ordinary View.OnClickListener
 * given at construction.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.style.ClickableSpan;
import android.view.View;

final class ListenerClickSpan extends ClickableSpan {
    View.OnClickListener l;

    public ListenerClickSpan(View.OnClickListener onclicklistener) {
        l = onclicklistener;
    }

    public final void onClick(View view) {
        l.onClick(view);
    }
}
