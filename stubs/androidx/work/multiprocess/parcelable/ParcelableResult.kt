// Stand-in for work-multiprocess's ParcelableResult (not served): a worker result sent between processes as its kind.
package androidx.work.multiprocess.parcelable

import android.os.Parcel
import android.os.Parcelable
import androidx.work.ListenableWorker

class ParcelableResult(@JvmField val b: ListenableWorker.Result) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableResult> {
            // Reads only the kind int, not the output data that the library's ParcelableResult
            // also reads.
            override fun createFromParcel(parcel: Parcel) = ParcelableResult(
                when (parcel.readInt()) {
                    1 -> ListenableWorker.Result.success()
                    2 -> ListenableWorker.Result.retry()
                    else -> ListenableWorker.Result.failure()
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<ParcelableResult>(size)
        }
    }
}
