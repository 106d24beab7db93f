// Stand-in for ZXing's BitMatrix (here matrix.BitMatrix): one row of bar modules, true for a dark one.
package matrix

class BitMatrix(@JvmField val row: BooleanArray)
