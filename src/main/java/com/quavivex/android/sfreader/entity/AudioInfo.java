/*
 * Describes one audio track: id, name, size, length, link URL, position and a free flag. Only the
 * name has a getter, and setFree turns a string flag into the boolean.
 */
package com.quavivex.android.sfreader.entity;

public final class AudioInfo {
    private String id, audioName, size, length, linkUrl;
    private int position;
    private boolean free;

    public final void setId(String id) {
        this.id = id;
    }
    
    public final String getAudioName() {
        return this.audioName;
    }
    
    public final void setAudioName(String audioName) {
        this.audioName = audioName;
    }
    
    /**
     * Only the exact string "1" marks the track free; any other value, including "0" or empty,
     * clears the flag. A null argument throws NullPointerException because equals is called on it.
     */
    public final void setFree(String free) {
        if(free.equals("1")) {
            this.free = true;
        } else {
            this.free = false;
        }
    }
    
    public final void setLength(String length) {
        this.length = length;
    }
    
    public final void setPosition(int position) {
        this.position = position;
    }
    
    @Override
    public final String toString() {
        return "Audio [ID=" + id + ", AudioName=" + audioName + ", size=" + size 
                + ", length=" + length + ", linkurl=" + linkUrl + ", Free=" + free + "]";
    }
}
