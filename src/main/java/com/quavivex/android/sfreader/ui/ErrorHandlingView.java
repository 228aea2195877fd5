/*
 * View that handles an error identified by a string id.
 */
package com.quavivex.android.sfreader.ui;

public interface ErrorHandlingView extends BaseView {
    public void exceptionHandle(String id);
}
