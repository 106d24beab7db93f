// Stand-in for emoji2's MetadataRepo (merged name T0.h_2): the emoji typeface and its mapped font file.
package T0

import android.graphics.Typeface
import java.nio.ByteBuffer

class h_2(@JvmField val a: Typeface, @JvmField val b: ByteBuffer)
