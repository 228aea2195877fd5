/*
 * A view that can be checked and report check changes; the adapter also casts each one to View to
 * set its visibility.
 */
package com.quavivex.android.widget;

import android.widget.CompoundButton;

public interface CheckableView {

    void setChecked(boolean checked);

    void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener);
}
