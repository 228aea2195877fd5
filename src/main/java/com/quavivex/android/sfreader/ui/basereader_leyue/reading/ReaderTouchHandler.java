package com.quavivex.android.sfreader.ui.basereader_leyue.reading;

/**
 * The touch handler as the text and PDF views name it; the same type as the control one.
 */
public interface ReaderTouchHandler extends com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderTouchHandler {
}
