/*
 * Inflates the activity_vpn layout with no parent and wraps its root ConstraintLayout and the nav
 * host FragmentContainerView in a ContainerBinding.
 */
package app.tasks

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ContainerBinding
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

object ActivityVpnBindingInflater : (LayoutInflater) -> ContainerBinding {
    override fun invoke(inflater: LayoutInflater): ContainerBinding {
        val root = inflater.inflate(R.layout.activity_vpn, null, false) as ConstraintLayout
        // If the nav host view is absent, this throws NullPointerException naming the resource id,
        // so it fails at inflation instead of returning a binding whose fragment holder is null.
        val fragmentholder = ViewBindings.findChildViewById<FragmentContainerView>(root, R.id.nav_host_fragment_activity_main)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(
                    R.id.nav_host_fragment_activity_main
                )
            )
        return ContainerBinding(root, fragmentholder)
    }
}
