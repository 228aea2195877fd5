/*
 * Holds a string value, an integer type and a long time. Only the value gets special handling,
 * described below.
 */
package com.quavivex.android.sfreader.entity;

import android.text.TextUtils;

import com.quavivex.android.sfreader.util.LanguageUtils;

public final class SecureRecord {
    private String value;
    private int type;
    private long time;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        // Read without the double negation: the value is localized only when it is non-empty and
        // the traditional Chinese setting is on. Otherwise it is stored as given, including null.
        if (!(TextUtils.isEmpty(str) || !LanguageUtils.isTraditionalChineseSetting())) {
            str = LanguageUtils.localizeText(str);
        }
        this.value = str;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int i) {
        this.type = i;
    }

    public final void setTime(long j) {
        this.time = j;
    }
}
