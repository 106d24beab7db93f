/*
 * Shows a report screen filled from stored preferences. onCreate logs an analytics event and
 * clears SHOW_REPORT, then onViewCreated reads the session duration, the DOWNLOAD and UPLOAD
 * strings and the server JSON under REPORT_SERVER, and writes them into the bound views. The two
 * traffic values are set back to "0" once they are shown. The stored server is parsed with
 * ServerConverter and shown with its flag and a ping icon. Back press navigates with the report
 * action and then finishes the activity.
 */
package com.valtavo.gravity.ui.main.main_

import common.AppGlobals as AnalyticsHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import helpers.BundleUtils as Bundles
import com.valtavo.gravity.R
import com.valtavo.gravity.model.ServersResponse
import databinding.FragmentReportBinding
import java.util.Locale
import utils.PrefsUtils as PrefsHelper
import prefs.AppPreferences as AppPrefs
import utils.AppUtils
import utils.ServerConverter

class FragmentReport : Fragment() {

    /**
     * Inflated on first access and kept for this instance, so a re-created view reuses the same
     * root and its old text.
     */
    private val binding: FragmentReportBinding by lazy { FragmentReportBinding.inflate(layoutInflater) }

    /**
     * SHOW_REPORT is reset as soon as the fragment is created, before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseBundleAnalytics = Bundles.of("report_screen", "report_screen")
        AnalyticsHolder.firebaseAnalytics.logEvent("report_screen", firebaseBundleAnalytics)
        val sharedPreferences = AppPrefs.preferences
        // If AppPrefs.preferences is null, SHOW_REPORT keeps its stored value.
        if (sharedPreferences != null) {
            PrefsHelper.putBoolean(sharedPreferences, "SHOW_REPORT", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            // A missing or non-positive duration is shown as 00:00:00.
            var duration = AppPrefs.preferences?.getLong("DURATION_CURRENT", 0L) ?: 0L
             if (duration > 0) {
               timePersonalConnect.text = formatDuration(duration)
            }else{
                 duration = 0
                 timePersonalConnect.text = formatDuration(duration)
             }

           // A missing key gives "0". If preferences is null, both values are null, and the text
           // views then show empty text.
           val teacher_id = AppPrefs.preferences?.getString("DOWNLOAD" , "0")
           val java = AppPrefs.preferences?.getString("UPLOAD" , "0")

            dwnldtr.text = teacher_id
            uplds.text = java

            // DOWNLOAD and UPLOAD are reset to "0" right after being read, so each stored value is
            // shown only once.
            val sharedPreferencesd = AppPrefs.preferences
            if (sharedPreferencesd != null) {
                val editor = sharedPreferencesd.edit()
                editor.putString("DOWNLOAD", "0")
                editor.apply()
                editor.apply()
            }

            val sharedPreferencesu = AppPrefs.preferences
            if (sharedPreferencesu != null) {
                val editor = sharedPreferencesu.edit()
                editor.putString("UPLOAD", "0")
                editor.apply()
                editor.apply()
            }

            val savedServer = AppUtils.serverStore
            val saveServer = AppPrefs.preferences?.getString("REPORT_SERVER", null)

            // The cast target is nullable, so a null result skips the whole server block. Country,
            // city, IP, flag and ping icon then keep whatever the layout holds.
            val serverItem = ServerConverter.instance.fromJson(saveServer) as ServersResponse.Servers.ServerInfo?

            if (serverItem != null) {

                // A missing FASTEST_SERVER flag counts as true, and then the label replaces the
                // country name.
                val fastestServer = AppPrefs.preferences?.getBoolean("FASTEST_SERVER", true) ?: true
                val country = if (fastestServer) getString(R.string.fastest_server) else serverItem.country

                countryName.text = country
                cityName.text = serverItem.city
                serverIp.text = serverItem.ipaddress

                AppUtils.loadFlag(btn, serverItem.flag)

                // Reads the fragment's context once. When it is null, no ping icon is set.
                val context = context
                if (context != null) {
                    val ping = serverItem.serverPing

                    // The range is inclusive. A ping of 0, a negative ping or one above 400 gets
                    // ic_n.
                    if (ping in 1..400) {
                        ppp.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_p
                            ), null, null, null
                        )
                    } else {
                        ppp.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                context, R.drawable.ic_n
                            ), null, null, null
                        )
                    }
                }
            }

            // Bound to the view lifecycle. Back navigates to the main action and then finishes the
            // activity.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                // Navigation runs first, then the activity is finished.
                findNavController().navigate(FragmentReportDirections.actionReportMain())
                requireActivity().finish()
            }

            AppUtils.onClick(saveBtn) { }
        }
    }

    companion object {
        /**
         * Hours are not wrapped. 3,725,000 ms gives "01:02:05", and 360,000,000 ms gives
         * "100:00:00".
         */
        fun formatDuration(milliseconds: Long): String {
            // Integer division truncates at each step. 3,725,000 ms gives seconds 3725, minutes 62
            // and hours 1, then the remainders give minutes 2 and seconds 5. 999 ms gives
            // 00:00:00.
            var seconds = milliseconds / 1000
            var minutes = seconds / 60
            val hours = minutes / 60
            minutes %= 60
            seconds %= 60

            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
            return String.format(
                Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds
            )
        }
    }

}
