package app.tasks

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ContainerBinding

object ActivityVpnBindingInflater : (LayoutInflater) -> ContainerBinding {
    override fun invoke(inflater: LayoutInflater): ContainerBinding {
        // Inflated with no parent, so the caller must attach the root. A missing fragment
        // container throws with the view's resource name.
        val root = inflater.inflate(2131558429, null, false) as ConstraintLayout
        val fragmentholder = ViewBindings.findChildViewById<FragmentContainerView>(root, 2131362551)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(
                    2131362551
                )
            )
        return ContainerBinding(root, fragmentholder)
    }
}
