/*
 * Receives the single result string a pay task delivers when it finishes.
 */
package com.quavivex.android.sfreader.payment;

public interface ResultCallback {

    void onResult(String result);
}
