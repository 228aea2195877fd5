/*
 * Saves each checked state of the switch as a boolean under the volumn_turn_page key of the
 * activity's preferences, committing on every change so the stored value is updated at once.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class VolumeTurnPageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ReaderSettingActivity activity;

    VolumeTurnPageCheckedListener(ReaderSettingActivity readersettingactivity) {
        activity = readersettingactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        SharedPreferences.Editor preferences = activity.mPreferencesUtil.getEditor();
        preferences.putBoolean("volumn_turn_page", flag);
        preferences.commit();
    }
}
