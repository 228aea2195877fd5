/*
 * Receives each finished page line with its task token and the text length.
 */
package com.quavivex.lereader.core.text.layout;

import com.quavivex.lereader.core.text.TaskToken;

public interface LayoutListener {
    void onLineReady(TaskToken token,
                     PageLayout line, int textLength);
}
