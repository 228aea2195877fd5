/*
 * Payment listener that holds the OnlineReader which created and registered it.
 */
package com.quavivex.book.online;

import com.quavivex.android.sfreader.payment.PayListener;

 final class LoadCallback implements PayListener {
	    
	 final OnlineReader owner;
	 
	 LoadCallback(OnlineReader owner) {
		 this.owner = owner;
	 }
}
