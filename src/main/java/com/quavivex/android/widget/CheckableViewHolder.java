/*
 * The row tag set by CheckableListAdapter, holding the wrapped adapter's original tag and the
 * row's cached check views.
 */
package com.quavivex.android.widget;

import java.util.ArrayList;

final class CheckableViewHolder {
    Object tag;
    ArrayList<CheckableView> checkables;
    final CheckableListAdapter owner;

    CheckableViewHolder(CheckableListAdapter owner) {
        this.owner = owner;
    }
}
