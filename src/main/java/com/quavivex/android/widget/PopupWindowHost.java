/*
 * PopupWindow whose only addition is a reference back to the BasePopup that created it.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.widget.PopupWindow;

final class PopupWindowHost extends PopupWindow {

    final BasePopup owner;

    PopupWindowHost(BasePopup owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
