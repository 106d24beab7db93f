// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the component
// holder whose c carries the cached component, and the storage backend built from the storage parts.
package androidx.core.widget

class h_2(@JvmField val c: Any?, vararg val parts: Any?)
