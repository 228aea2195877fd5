/*
 * Sets up the download library's static DownloadConfig and then starts DownloadService with an
 * explicit intent that carries the start-download action.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.download.DownloadConfig;
import com.quavivex.android.download.DownloadService;
import com.quavivex.android.sfreader.download.DownloadStateManager;
import com.quavivex.android.sfreader.net.DownloadDataProcess;

public final class DownloadPresenter extends BasePresenter
{
    public static void startDownloadService(Context paramContext)
    {
        // The state manager, network class, limit of five tasks and event handler are all assigned
        // before startService, so they are in place when the intent is sent.
        DownloadConfig.stateManager = new DownloadStateManager();
        DownloadConfig.networkClass = DownloadDataProcess.class;
        DownloadConfig.maxTaskCount = 5;
        DownloadConfig.eventHandler = new DownloadEventHandler();
        Intent localIntent = new Intent(paramContext, DownloadService.class);
        localIntent.setAction("com.quavivex.action.startDownload");
        paramContext.startService(localIntent);
    }
}
