/*
 * Loads audio items for PagedPresenter one page at a time through VoiceApi.fetchPagedList,
 * filtered by keyword. A null response or a null list gives a null page.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.entity.AudioInfo;
import com.quavivex.android.sfreader.entity.AudioInfos;
import com.quavivex.android.sfreader.net.voice.VoiceApi;

public final class VoiceListLoader extends PagedPresenter<AudioInfo> {

    private String keyword;

    @Override
    protected final PageResult<AudioInfo> fetchPage(int startPage, int pageSize) {
        PageResult<AudioInfo> result = null;

        VoiceApi.getInstance(MyAndroidApplication.getInstance());
        AudioInfos audios = VoiceApi.fetchPagedList(keyword, startPage, pageSize);

        // Check items list.
        if (audios != null && audios.audioList != null) {
            // Update total pages.
            if (getTotalPages() == -1) {
                setTotalPages(Integer.parseInt(audios.getSumPage()));
            }
            result = new PageResult<AudioInfo>(audios.audioList);
        }
        return result;
    }
}
