/*
 * Rebuilds ContextChooseContent objects from a Parcel through the class's Parcel constructor, and
 * makes null-filled arrays of the requested size for parceled arrays.
 */
package app.gaming.parcel

import android.os.Parcel
import android.os.Parcelable

import com.facebook.gamingservices.model.ContextChooseContent

class ContextChooseContentCreator : Parcelable.Creator<ContextChooseContent> {
    override fun createFromParcel(parcel: Parcel): ContextChooseContent =
        ContextChooseContent(parcel)

    override fun newArray(size: Int): Array<ContextChooseContent?> =
        arrayOfNulls(size)
}
