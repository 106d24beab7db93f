/*
 * Builds the view binding for the connect screen from R.layout.fragment_connect. The single invoke
 * method inflates the layout and, if asked, attaches it to the given parent. It then looks up each
 * required child through ViewFinder.findChildViewById in turn and throws on the first one that is
 * absent. The views it finds are passed, with the root, into the binding constructor in a fixed
 * order. A shared instance in the companion object lets callers use the class wherever a
 * three-argument inflate function is expected.
 */
package app.connect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ConnectBinding as FragmentConnectBinding
import app.utils.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.yandex.mobile.ads.banner.BannerAdView

/**
 * Implements the Kotlin function type directly, so an instance can be passed to any API that takes
 * a (LayoutInflater, ViewGroup?, Boolean) factory and can be called like a function.
 */
class ConnectBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentConnectBinding {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): FragmentConnectBinding {
    // Inflation never attaches here; the parent is passed only so the root gets layout params from
    // it, and p3 below decides attachment.
    val root = p1.inflate(R.layout.fragment_connect, p2, false)
    if (p3) {
      // When p3 is true the parent must be non-null, otherwise the !! throws NullPointerException
      // before any view lookup runs.
      p2!!.addView(root)
    }
    // Every lookup follows the same rule: a missing view raises NullPointerException whose message
    // appends the full resource name from getResourceName, for example one ending in
    // id/vpnButtonLayout, and the search stops there.
    val vpnButtonLayout = ViewFinder.findChildViewById(root, R.id.vpnButtonLayout) as FrameLayout?
    if (vpnButtonLayout == null) {
      val missingId = root.resources.getResourceName(R.id.vpnButtonLayout)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val longBackButton = ViewFinder.findChildViewById(root, R.id.longBackButton) as FrameLayout?
    if (longBackButton == null) {
      val missingId = root.resources.getResourceName(R.id.longBackButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val locationButton = ViewFinder.findChildViewById(root, R.id.locationButton) as MaterialButton?
    if (locationButton == null) {
      val missingId = root.resources.getResourceName(R.id.locationButton)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val lottieAnimation = ViewFinder.findChildViewById(root, R.id.lottieAnimation) as LottieAnimationView?
    if (lottieAnimation == null) {
      val missingId = root.resources.getResourceName(R.id.lottieAnimation)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val mainBody = ViewFinder.findChildViewById(root, R.id.mainBody) as ConstraintLayout?
    if (mainBody == null) {
      val missingId = root.resources.getResourceName(R.id.mainBody)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val menu = ViewFinder.findChildViewById(root, R.id.menu) as AppCompatImageButton?
    if (menu == null) {
      val missingId = root.resources.getResourceName(R.id.menu)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val mainToolbar = ViewFinder.findChildViewById(root, R.id.mainToolbar) as MaterialToolbar?
    if (mainToolbar == null) {
      val missingId = root.resources.getResourceName(R.id.mainToolbar)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val devPanel = ViewFinder.findChildViewById(root, R.id.devPanel) as AppCompatImageButton?
    if (devPanel == null) {
      val missingId = root.resources.getResourceName(R.id.devPanel)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val speedLayout = ViewFinder.findChildViewById(root, R.id.speedLayout) as MaterialCardView?
    if (speedLayout == null) {
      val missingId = root.resources.getResourceName(R.id.speedLayout)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val tvCountry = ViewFinder.findChildViewById(root, R.id.tvCountry) as MaterialTextView?
    if (tvCountry == null) {
      val missingId = root.resources.getResourceName(R.id.tvCountry)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // tvCountryDetails and tvConnectionStatus must exist in the layout, but they are only checked
    // here and are not passed to the binding.
    if ((ViewFinder.findChildViewById(root, R.id.tvCountryDetails) as MaterialTextView?) == null) {
      val missingId = root.resources.getResourceName(R.id.tvCountryDetails)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    if ((ViewFinder.findChildViewById(root, R.id.tvConnectionStatus) as MaterialTextView?) == null) {
      val missingId = root.resources.getResourceName(R.id.tvConnectionStatus)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // Looked up as a plain View with no cast, so any view type under this ID is accepted.
    val view: View? = ViewFinder.findChildViewById(root, R.id.view)
    if (view == null) {
      val missingId = root.resources.getResourceName(R.id.view)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val yandexBanner = ViewFinder.findChildViewById(root, R.id.yandexBanner) as BannerAdView?
    if (yandexBanner == null) {
      val missingId = root.resources.getResourceName(R.id.yandexBanner)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    // The root must be a ConstraintLayout or this cast throws ClassCastException; the arguments
    // follow the binding constructor's parameter order, so reordering them would hand views to the
    // wrong fields.
    return FragmentConnectBinding(
      root as ConstraintLayout,
      vpnButtonLayout,
      longBackButton,
      locationButton,
      lottieAnimation,
      mainBody,
      menu,
      mainToolbar,
      devPanel,
      speedLayout,
      tvCountry,
      view,
      yandexBanner,
    )
  }

  companion object {
    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    val inflater: ConnectBindingInflater = ConnectBindingInflater()
  }
}
