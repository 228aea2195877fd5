/*
 * Loads all download records and drops each later entry whose contentId repeats an earlier one,
 * keeping first occurrences in their original order. The list returned by getAllDownloads is
 * edited in place and returned.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;

import java.util.ArrayList;
import java.util.HashMap;

public class BookShelfModelLeyue extends BaseLoadDataModel<ArrayList<DownloadInfo>> {
    
    @Override
    protected ArrayList<DownloadInfo> onLoad(Object... params){
        ArrayList<DownloadInfo> downs = DownloadPresenterLeyue.getAllDownloads();
        //去除contentId重复的项
        HashMap<String, DownloadInfo> key_downloaded = new HashMap<String, DownloadInfo>();
        for(int i= 0; i< downs.size(); i++){
        	// put returns the previous value for a key, so a non-null result marks a duplicate;
        	// stepping i back keeps the element that shifts into slot i from being skipped.
        	if(key_downloaded.put(downs.get(i).contentId, downs.get(i)) != null){
        		downs.remove(i);
        		--i;
        	}
        }
        return downs;
    }
}
