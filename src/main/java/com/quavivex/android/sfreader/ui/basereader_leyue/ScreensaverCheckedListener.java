/*
 * Stores the screensaver choice as an int under the screensaver preference key and commits it at
 * once: the one, three and five minute buttons save 1, 2 and 3, and any other checked id saves 0.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.quavivex.android.sfreader.R;

final class ScreensaverCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ReaderSettingActivity activity;

    ScreensaverCheckedListener(ReaderSettingActivity readersettingactivity) {
        activity = readersettingactivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        int j = 0;
        switch (i) {
        case R.id.one_minutes:
            j = 1;
            break;

        case R.id.three_minutes:
            j = 2;
            break;

        case R.id.five_minutes:
            j = 3;
            break;
        }
        SharedPreferences.Editor preferences = activity.mPreferencesUtil.getEditor();
        preferences.putInt("screensaver", j);
        preferences.commit();
    }
}
