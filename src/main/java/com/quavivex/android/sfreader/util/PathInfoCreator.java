/*
 * Parcelable creator that rebuilds a PathRecordManager$PathInfo by passing the Parcel to that
 * class's constructor.
 */
package com.quavivex.android.sfreader.util;

import android.os.Parcel;
import android.os.Parcelable;

final class PathInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new PathRecordManager$PathInfo(parcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        return null;
    }
}
