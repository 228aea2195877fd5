package mm.purchasesdk.core.ui;

import android.view.View;

final class FocusBackgroundListener implements View.OnFocusChangeListener {
    final PurchaseDialog host;

    FocusBackgroundListener(PurchaseDialog host) {
        this.host = host;
    }

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case 0:
                if (host.firstInput != null)
                    host.firstInput.setBackgroundDrawable(host.editBackground);
                if (host.secondInput != null)
                    host.secondInput.setBackgroundDrawable(host.editBackground);
			break;
		case 1:
                if (host.firstInput != null)
                    host.firstInput.setBackgroundDrawable(host.editBackground);
                if (host.secondInput != null)
                    host.secondInput.setBackgroundDrawable(host.editBackground);
			break;
		case 2:
                if (host.firstInput != null)
                    host.firstInput.setBackgroundDrawable(host.editFocusedBackground);
                if (host.secondInput != null)
                    host.secondInput.setBackgroundDrawable(host.editBackground);
			break;
		case 3:
                if (host.firstInput != null)
                    host.firstInput.setBackgroundDrawable(host.editBackground);
                if (host.secondInput != null)
                    host.secondInput.setBackgroundDrawable(host.editFocusedBackground);
			break;
		default:
			break;
		}
	}
}
