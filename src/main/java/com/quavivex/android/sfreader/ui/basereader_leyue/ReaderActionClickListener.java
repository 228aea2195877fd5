/*
 * Click handler that only asks the controller to dismiss its panel.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

final class ReaderActionClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        owner.dismissPanel();
    }

    final ReaderController owner;

    ReaderActionClickListener(ReaderController readercontroller)
    {
        owner = readercontroller;
    }
}
