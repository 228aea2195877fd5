/*
 * Final subclass of OrderMonthCommand that declares no members of its own.
 */
package com.quavivex.android.sfreader.net.json;

import com.quavivex.android.sfreader.net.leyue.OrderMonthCommand;

public final class LeyueResponseBase extends OrderMonthCommand {
	
}
