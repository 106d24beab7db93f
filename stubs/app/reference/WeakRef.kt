// Stand-in for the weak reference a ReferenceCleaner tracks (merged into DispatchTask kind 1).
package app.reference

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class WeakRef(value: Any, queue: ReferenceQueue<Any>) : WeakReference<Any>(value, queue)
