/*
 * Stores the Context given to its constructor in a private field.
 */
package com.quavivex.android.sfreader.net.news;

import android.content.Context;

public class NewsAPITest {
	private Context context;
	
	public NewsAPITest( Context context ) {
		this.context = context;
		
	}
}
