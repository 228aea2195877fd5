/*
 * Tracks one selected index, where -1 means none; hasSelection is true for 0 and above.
 */
package com.quavivex.android.sfreader.entity;

public class SelectionState extends BaseResponse {
    private int selectedIndex= -1;
    
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }
    
    public final boolean hasSelection() {
        return this.selectedIndex>=0;
    }
}
