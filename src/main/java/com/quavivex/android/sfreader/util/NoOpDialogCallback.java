/*
 * DialogCallback implementation with no behaviour, set as the order dialog's default callback.
 */
package com.quavivex.android.sfreader.util;

final class NoOpDialogCallback implements DialogCallback {

    NoOpDialogCallback() {

    }
}
