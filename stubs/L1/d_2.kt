// Stand-in for Glide's supplier of the ConnectivityManager (merged name L1.d_2): a() asks the context for it.
package L1

import android.content.Context

class d_2(@JvmField val context: Context?) {
    fun a(): Any? = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
}
