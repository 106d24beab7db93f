/*
 * Shows a location screen: a map with a marker at the state's coordinates, title, "city, country"
 * and subtitle texts, and a banner ad for users without the premium flag. onViewCreated asks the
 * child map fragment for its map, stores it in googleMap once ready, then picks the ad path:
 * Yandex when the isRussian preference is true, AdMob otherwise, or it hides both banner views.
 * renderState fills the texts for every state but touches the map only after googleMap is set, so
 * a state arriving earlier moves no camera and adds no marker.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment

import app.ui.binding.BannerLayoutBinding
import app.ui.binding.ShimmerBinding

import location.LocationBaseFragment
import app.location.LocationScreenState
import app.location.LocationViewModel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.config.AdConfig
import ads.BannerAds
import ads.YandexBanner
import app.analytics.AnalyticsLogger
import app.runnable.AppPreferences
import utils.gone
import utils.hasInternetConnection
import utils.visible
import app.location.MapInitCoroutine
import java.lang.ref.WeakReference

class LocationFragment : LocationBaseFragment<BannerLayoutBinding, LocationScreenState, LocationViewModel>() {

    /**
     * Null until the getMapAsync callback in onViewCreated assigns it; renderState skips all map
     * work while it is null.
     */
    var googleMap: GoogleMap? = null

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> BannerLayoutBinding
        get() = BannerLayoutBinding::inflate

    /**
     * viewModels() scopes this instance to the fragment, so it is not shared with the activity.
     */
    private val locationViewModel: LocationViewModel by viewModels()

    override fun getViewModel(): LocationViewModel {
        return locationViewModel
    }

    override fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun initData() {

        // An exception while building or logging the analytics event is swallowed, so it does not
        // stop screen setup.
        try {
            val locationBundle = android.os.Bundle()
            locationBundle.putString("location_screen", "location_screen")
                AnalyticsLogger.myFirebaseAnalytics.logEvent("location_screen", locationBundle)

        }catch (_: Exception){}
    }

    override fun initUi() {
        // Launched on the fragment's lifecycleScope, so the coroutine is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch(block = MapInitCoroutine(this))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null lookup skips the request; otherwise the map arrives later through the callback,
        // which is the only place shown that fills googleMap.
        lifecycleScope.launch(Dispatchers.Main) {
            val mapFragment =
                childFragmentManager.findFragmentById(R.id.googleMapFragment) as SupportMapFragment?
            mapFragment?.getMapAsync { map -> googleMap = map }
        }

        // Premium users skip the whole ad block and fall through to hiding both banner views.
        val isPremiumUser = AppPreferences.preferences?.getBoolean("premium_user", false)
        if (!isPremiumUser!!) {
            val currentActivity = activity
            // Ads are requested when there is no activity yet or the device is online
            if (currentActivity == null || currentActivity.hasInternetConnection()) {
                binding.adaptiveBannerLayout.visible()
                val bannerLayout = binding.adaptiveBannerLayout
                // The shimmer placeholder replaces whatever the banner layout held before and
                // shows while the ad loads.
                val shimmerBinding = ShimmerBinding.inflate(layoutInflater)
                bannerLayout.removeAllViews()
                bannerLayout.addView(shimmerBinding.root)

                // The global callback holds the Yandex banner only weakly, so it does not keep
                // this view alive after it is gone; once collected, the callback does nothing.
                val yandexBannerRef = WeakReference(binding.yandexBanner)
                AdConfig.bannerCallback = { yandexBannerRef.get()?.gone() }

                // With isRussian true only the Yandex banner loads, and the return skips both the
                // AdMob load and the hiding at the end.
                if (AppPreferences.preferences?.getBoolean("isRussian", false) == true) {
                    YandexBanner.load(
                        requireContext(),
                        binding.yandexBanner,
                        binding.yandexBanner,
                        getString(R.string.yandex_banner_id_national_location)
                    )
                    return
                }
                // With no activity no AdMob load starts, yet the return still leaves the banner
                // layout visible with its shimmer.
                activity?.let {

                    BannerAds.load(
                        it,
                        getString(R.string.admob_banner_id),
                    )
                }
                return
            }
        }

        // Reached for premium users, or when an activity exists and reports no internet
        // connection.
        binding.adaptiveBannerLayout.gone()
        binding.yandexBanner.gone()

    }

    override fun renderState(uiState: LocationScreenState) {

        binding.progressBar.gone()

        binding.tvTitle.text = uiState.title
        // For city "Paris" and country "France" this reads "Paris, France".
        binding.tvLocation.text = "${uiState.city}, ${uiState.country}"
        binding.tvSubtitle.text = uiState.subtitle

        googleMap?.also { map ->
            val latLng = LatLng(uiState.latitude, uiState.longitude)

            // Each call adds another marker without removing earlier ones.
            map.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptorFromVector(requireContext(), R.drawable.baseline_location_on_24))
            )

            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f))
        }



    }

    /**
     * Draws the drawable onto a bitmap of its intrinsic size to make a marker icon; a missing
     * drawable yields the default marker.
     */
    private fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor {
        val vectorDrawable = ContextCompat.getDrawable(context, vectorResId)
            ?: return BitmapDescriptorFactory.defaultMarker()

        // A drawable paints only inside its bounds, which start empty, so without this the bitmap
        // would stay blank.
        vectorDrawable.setBounds(
            0,
            0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )

        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

}
