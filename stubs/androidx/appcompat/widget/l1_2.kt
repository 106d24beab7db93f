// Stand-in for DivKit's storage internals (merged name l1_2): the stored-value reader's owner; f carries the component holder (h_2).
package androidx.appcompat.widget

class l1_2(@JvmField val f: Any?)
