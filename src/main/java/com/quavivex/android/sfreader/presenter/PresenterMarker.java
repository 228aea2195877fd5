package com.quavivex.android.sfreader.presenter;

/** Marker interface. */
public interface PresenterMarker {
}
