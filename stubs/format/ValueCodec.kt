// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): the codec of stored
// values, kind tells the call sites apart.
package format

class ValueCodec(val kind: Int)
