/*
 * Empties an EditText when a CLEAR key event reaches it; the action is not checked, so this runs
 * on both key down and key up.
 */
package mm.purchasesdk.core.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class KeyClearListener implements View.OnKeyListener {
    final PurchaseDialog host;

    KeyClearListener(PurchaseDialog host) {
        this.host = host;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Attach this only to EditText views, because the view is cast without a check.
        if (keyCode == KeyEvent.KEYCODE_CLEAR) {
            ((EditText) v).setText("");
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
