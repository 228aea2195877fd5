/*
 * View that shows and hides a loading indicator.
 */
package com.quavivex.android.sfreader.ui;

public interface LoadingView extends BaseView {
    /***
     * 显示加载任务圈
     */
    void showLoadView();

    /***
     * 隐藏加载任务圈
     */
    void hideLoadView();
}
