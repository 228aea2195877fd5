package com.quavivex.android.sfreader.ui;

/**
 * Receives connectivity changes registered through NetworkView.registerNetworkChange.
 */
public interface NetworkChangeListener {

    /***
     * 网络状态更改回调
     * 
     * @param isEnable 网络是否可用
     */
    void onChange(boolean isEnable);
}
