/*
 * Holds a dialog's colours and its title, message and button text; a new instance starts with a
 * black background.
 */
package mm.purchasesdk.core.ui;

import android.graphics.Color;

public final class DialogStyle {
	public int textColor;

	public int backgroundColor;

	public String title;

	public String message;

	public String buttonLabel;

	public DialogStyle() {
		this.textColor = -8289919;
		this.backgroundColor = Color.BLACK;
	}
}
