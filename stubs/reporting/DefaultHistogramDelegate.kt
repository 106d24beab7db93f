// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the default histogram
// delegate.
package reporting

class DefaultHistogramDelegate {
    companion object {
        @JvmField
        val INSTANCE = DefaultHistogramDelegate()
    }
}
