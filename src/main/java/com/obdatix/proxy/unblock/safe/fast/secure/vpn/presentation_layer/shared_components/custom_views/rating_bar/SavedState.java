/*
 * Carries a rating bar's float rating through view state saving: writeToParcel appends it after
 * the base state, and SavedStateCreator reads it back in that same order.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {

    public float rating;
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeFloat(this.rating);
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }

    public SavedState(Parcel in) {
        super(in);
    }
}
