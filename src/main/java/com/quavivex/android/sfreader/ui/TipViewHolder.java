/*
 * Sets which tip type a view shows and whether it is hidden.
 */
package com.quavivex.android.sfreader.ui;

public interface TipViewHolder {

    void setTipView(TipType type, Boolean isHide);
}
