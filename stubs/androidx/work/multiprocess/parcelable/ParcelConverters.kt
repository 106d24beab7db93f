// Stand-in for work-multiprocess's ParcelConverters (not served): bytes back to a parcelable.
package androidx.work.multiprocess.parcelable

import android.os.Parcel
import android.os.Parcelable

object ParcelConverters {
    fun <T> unmarshall(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
