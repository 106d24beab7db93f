/*
 * Rebuilds ContextSwitchContent objects from a Parcel through the class's Parcel constructor, and
 * makes null-filled arrays of the requested size for parceled arrays.
 */
package app.gaming.parcel

import android.os.Parcel
import android.os.Parcelable

import com.facebook.gamingservices.model.ContextSwitchContent

class ContextSwitchContentCreator : Parcelable.Creator<ContextSwitchContent> {
    override fun createFromParcel(parcel: Parcel): ContextSwitchContent =
        ContextSwitchContent(parcel)

    override fun newArray(size: Int): Array<ContextSwitchContent?> {
        return arrayOfNulls(size)
    }
}
