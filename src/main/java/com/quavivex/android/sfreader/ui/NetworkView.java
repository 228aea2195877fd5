/*
 * Extends the loading view with a retry view that takes a Runnable to run, a network-setting view
 * and dialog, and registration for network availability changes.
 */
package com.quavivex.android.sfreader.ui;

public interface NetworkView extends LoadingView {

    /***
     * 显示重试加载失败框
     */
    void showRetryView(Runnable retryListener);

    /***
     * 显示设置网络框
     */
    public void showNetSettingView();

    /***
     * 隐藏重试加载失败框
     */
    void hideRetryView();

    /**
     * 隐藏设置网络框
     */
    public void hideNetSettingView();

    /**
     * 显示设置网络dialog
     */
    public void showNetSettingDialog();

    /***
     * 注册网络监听
     */
    void registerNetworkChange(NetworkChangeListener networkListener);

}
