package mm.purchasesdk.core.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * A one-line value of the order (product name, price, ...). Set to marquee, it scrolls a text too
 * long for its row without needing the focus.
 */
public class ProductItemView extends TextView {

	public ProductItemView(Context context) {
		super(context);
	}

	/**
	 * A marquee only runs in a focused view; reporting focus lets every row scroll at once.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
