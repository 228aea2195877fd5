/*
 * Stores the rest reminder choice as an int under the restReminder preference key and commits it
 * at once: the one hour button saves 1, the one and a half hours button saves 2, and any other
 * checked id saves 0.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.quavivex.android.sfreader.R;

final class RestReminderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ReaderSettingActivity activity;

    RestReminderCheckedListener(ReaderSettingActivity readersettingactivity) {
        activity = readersettingactivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        int j = 0;
        switch (i) {
        case R.id.one_hour_to_rest:
            j = 1;
            break;

        case R.id.one_and_a_half_hours_to_rest:
            j = 2;
            break;
        }
        SharedPreferences.Editor preferences = activity.mPreferencesUtil.getEditor();
        preferences.putInt("restReminder", j);
        preferences.commit();
    }
}
