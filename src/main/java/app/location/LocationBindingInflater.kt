/*
 * Builds the location screen's binding by hand: it inflates the layout, optionally attaches it,
 * then resolves each expected child view by ID. All thirteen lookups are mandatory. A layout
 * missing any of those IDs fails fast with a NullPointerException naming the resource, before any
 * binding exists. The returned binding receives the root and seven of the resolved views
 * positionally, so the argument order must match the constructor's.
 */
package app.location

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.BannerLayoutBinding as FragmentLocationBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.yandex.mobile.ads.banner.BannerAdView

// Inflates the location screen layout and looks up its required views
object LocationBindingInflater {
    /**
     * parent may be null only when attachToParent is false; otherwise the !! before addView
     * throws.
     */
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLocationBinding {
        // Inflating with attach set to false returns the layout root itself while still letting
        // parent supply layout params. Attaching is then done by hand on the next line.
        val rootView = inflater.inflate(R.layout.fragment_location, parent, false)
        if (attachToParent) parent!!.addView(rootView)

        // Every lookup follows this pattern. A missing view raises NullPointerException with
        // getResourceName's full form, for example "Missing required view with ID:
        // <package>:id/adaptiveBannerLayout".
        val childFragmentContainerView = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.adaptiveBannerLayout) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.adaptiveBannerLayout))
        val connectionStatusImageView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.connectionStatusImageView) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.connectionStatusImageView))
        val currentCountryTextView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.currentCountryTextView) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.currentCountryTextView))
        val updateBtn = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.updateBtn) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.updateBtn))
        val googleMapFragment = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.googleMapFragment) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.googleMapFragment))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.progressBar) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.progressBar))
        val statusTextView = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.statusTextView) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.statusTextView))
        val textView2 = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.textView2) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.textView2))
        val textView3 = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.textView3) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.textView3))
        val textView5 = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.textView5) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.textView5))
        val textView6 = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.textView6) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.textView6))
        val textView7 = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.textView7) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.textView7))

        // The Yandex banner is required as well, so a layout without it cannot be bound at all.
        val yandexBanner = ViewBindings.findChildViewById<BannerAdView>(rootView, R.id.yandexBanner) ?: return throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.yandexBanner))

        // The root must be a ConstraintLayout or the cast throws ClassCastException. The
        // FrameLayout found as adaptiveBannerLayout fills the slot right after the root.
        return FragmentLocationBinding(
                rootView as ConstraintLayout,
                childFragmentContainerView,
                updateBtn,
            progressBar,
            statusTextView,
            textView3,
            textView6,
            yandexBanner
        )
    }
}
