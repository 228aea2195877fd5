/*
 * Empty abstract base shared by the WeChat and Yixin share classes.
 */
package com.quavivex.android.share;

public  abstract class ShareBase {
	
}
