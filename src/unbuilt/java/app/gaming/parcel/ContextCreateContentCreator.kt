/*
 * Rebuilds ContextCreateContent objects from a Parcel through the class's Parcel constructor, and
 * makes null-filled arrays of the requested size for parceled arrays.
 */
package app.gaming.parcel

import android.os.Parcel
import android.os.Parcelable

import com.facebook.gamingservices.model.ContextCreateContent

class ContextCreateContentCreator : Parcelable.Creator<ContextCreateContent> {
    override fun createFromParcel(parcel: Parcel): ContextCreateContent =
        ContextCreateContent(parcel)

    override fun newArray(size: Int): Array<ContextCreateContent?> {
        return arrayOfNulls(size)
    }
}
