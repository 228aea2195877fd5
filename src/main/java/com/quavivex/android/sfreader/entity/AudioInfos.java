/*
 * One page of an audio listing: total pages, current page and item count kept as strings, the page
 * size as an int, and the tracks in audioList.
 */
package com.quavivex.android.sfreader.entity;

import java.util.ArrayList;

public final class AudioInfos {
    private String sumPage, nowPage, count;
    private int pageSize;
    /**
     * Public and never assigned by this class, so it stays null until a caller sets a list;
     * toString copes with that.
     */
    public ArrayList<AudioInfo> audioList;
    
    public final String getSumPage() {
        return this.sumPage;
    }
    
    public final void setSumPage(String sumPage) {
        this.sumPage = sumPage;
    }
    
    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    public final String getNowPage() {
        return this.nowPage;
    }
  
    public final void setNowPage(String nowPage) {
        this.nowPage = nowPage;
    }
    
    public final String getCount() {
        return this.count;
    }
    
    public final void setCount(String count) {
        this.count = count;
    }
    
    public final int getPageSize() {
        return this.pageSize;
    }
    
    
    /**
     * toString reads the first audio's name when audioList is non-null and non-empty, otherwise
     * it shows null.
     */
    @Override
    public final String toString() {
        return "AudioInfos [SumPage=" + sumPage + ", NowPage=" 
                + nowPage + ", Count=" + count + "AudioList_audioname="
                + (this.audioList == null || this.audioList.isEmpty() ? null : this.audioList.get(0).getAudioName()) + "]";
    }
}
