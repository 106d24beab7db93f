// Stand-in for Unity Ads' SCAR ad listener base (merged name L5.b_2): holds the load listener (a) it tells.
package L5

open class b_2 {
    @JvmField
    var a: I5.b_2? = null
}
