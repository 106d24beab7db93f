/*
 * Builds a ServersListBinding for fragment_servers_list by inflating the layout and finding four
 * required views in order: the empty text, the loading animation, the swipe-refresh layout and the
 * recycler. The first view missing ends the search, and its resource name is reported in a
 * NullPointerException.
 */
package ui.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import app.ui.binding.ServersListBinding
import app.utils.ViewFinder
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

object ServersListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ServersListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        root: Boolean,
    ): ServersListBinding {
        // attachToRoot is false, so the inflated root itself is returned. It is added to parent
        // only when root is true, and that case requires a non-null parent.
        val rootView = inflater.inflate(R.layout.fragment_servers_list, parent, false)
        if (root) parent!!.addView(rootView)
        val bindingResult = rootView
        // Resource id of the first view that could not be found
        var missingId = R.id.serversEmptyText
        val id = ViewFinder.findChildViewById(bindingResult, R.id.serversEmptyText) as TextView?
        if (id != null) {
            missingId = R.id.serversLoading
            val id2 = ViewFinder.findChildViewById(bindingResult, R.id.serversLoading) as LottieAnimationView?
            if (id2 != null) {
                missingId = R.id.swipeRefreshLayout
                val id3 = ViewFinder.findChildViewById(bindingResult, R.id.swipeRefreshLayout) as SwipeRefreshLayout?
                if (id3 != null) {
                    missingId = R.id.serversRecycler
                    val id4 = ViewFinder.findChildViewById(bindingResult, R.id.serversRecycler) as RecyclerView?
                    if (id4 != null) {
                        // This cast needs a ConstraintLayout at the layout root; any other root
                        // type throws ClassCastException here.
                        return ServersListBinding(
                            bindingResult as ConstraintLayout,
                            id,
                            id2,
                            id3,
                            id4,
                        )
                    }
                }
            }
        }

        // For example, with no swipeRefreshLayout in the layout, the search stops there and
        // serversRecycler is never looked up.
        val missingName = bindingResult.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }
}
