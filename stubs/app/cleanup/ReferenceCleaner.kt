// Stand-in for the reference cleaner R8 merged into DispatchTask kind 1 (an image cache's active-resource
// cleaner): the references it tracks are queued on referenceQueue once their objects are collected, and
// cleanUp drops them.
package app.cleanup

import app.reference.WeakRef
import java.lang.ref.ReferenceQueue

class ReferenceCleaner {
    @JvmField
    val referenceQueue = ReferenceQueue<Any>()

    @JvmField
    val references: MutableSet<WeakRef> = HashSet()

    @Synchronized
    fun cleanUp(ref: WeakRef) {
        references.remove(ref)
    }
}
