/*
 * Button action of the Wi-Fi settings dialog from SplashPresenter.start: it calls
 * AppUtils.openWifiSettings with the presenter's activity and does not restart the presenter.
 */
package com.quavivex.android.sfreader.presenter;

import android.view.View;

import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.ViewClickCallback;

final class WifiSettingsClickListener implements ViewClickCallback {
    final SplashPresenter presenter;

    WifiSettingsClickListener(SplashPresenter p) {
        this.presenter = p;
    }

    @Override
    public final void onViewClick(View v) {
        AppUtils.openWifiSettings(presenter.activity);
    }
}
