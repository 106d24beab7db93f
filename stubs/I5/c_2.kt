// Stand-in for Unity Ads' SCAR ad metadata (merged name I5.c_2): the placement's ad unit id (c) and ad string (d).
package I5

class c_2(@JvmField val c: String, @JvmField val d: String)
