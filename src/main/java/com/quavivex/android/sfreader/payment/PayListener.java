/*
 * Empty interface whose instances PayManager2 collects in its listener list.
 */
package com.quavivex.android.sfreader.payment;

public  interface PayListener {

}
