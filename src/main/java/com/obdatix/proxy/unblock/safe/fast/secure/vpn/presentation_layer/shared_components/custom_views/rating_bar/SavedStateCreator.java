/*
 * Rebuilds a SavedState from a parcel. The constructor reads the base state first, then the rating
 * float is read, matching the order in which writeToParcel wrote them.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel it) {
        SavedState state = new SavedState(it);
        state.rating = it.readFloat();
        return state;
    }

    @Override
    public final Object[] newArray(int size) {
        return new SavedState[size];
    }
}
