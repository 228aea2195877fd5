/*
 * On a touch-down, shows the host dialog's DialogContent for the product list inside the content
 * layout and then hides the product list view. If the touched view has id 2, the phone input also
 * takes focus.
 */
package mm.purchasesdk.core.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchActionListener implements View.OnTouchListener {
    final PurchaseDialog host;

    TouchActionListener(PurchaseDialog host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The content object is created on the first touch-down and kept in the host's
            // pendingTask field, so later touches reuse it.
            if (host.pendingTask == null) {
                host.pendingTask = new DialogContent(host.context, host.productListView, true);
            }
            try {
                host.pendingTask.show(host.contentLayout);
            }
            catch (Exception e) {
                // A failure in show is only printed, and the product list view is still hidden
                // afterwards.
                e.printStackTrace();
            }
            host.productListView.setVisibility(View.GONE);

            switch (v.getId()) {
            case 2:
                if (host.phoneInput != null) {
                    host.phoneInput.requestFocus();
                }
                break;
            default:
                break;
            }
        }
        // Returning false lets the view go on with its own handling of the touch.
        return false;
    }
}
