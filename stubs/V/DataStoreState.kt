// Stand-in for androidx DataStore's internal data states (under the R8 names the app code gives them): not the
// library, only the types the app's collector tells apart.
package V

/** What a DataStore holds: data, a read or final error, or nothing read yet. */
sealed class J_2

/** A read failed with [a]. */
class l_2(@JvmField val a: Throwable) : J_2()

/** The store was closed with [a]. */
class k_2(@JvmField val a: Throwable) : J_2()

/** The data [a]. */
class c_2(@JvmField val a: Any?) : J_2()

/** Nothing read yet. */
object K_2 : J_2()
