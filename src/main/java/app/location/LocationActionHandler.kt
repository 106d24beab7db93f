/*
 * Routes one-argument callbacks by kind. Each handler pairs a target with a kind number, and
 * invoke casts both the target and the argument to the types that kind expects before acting. Kind
 * 0 reacts to a loading flag on a LocationFragment. Kind 1 handles a server picked on a
 * SettingsFragment2. Kinds 2 and 3 call Core.h and Profile.a and return their results, and every
 * other kind forwards a Boolean to a callback. Only the two constructor values are kept, so one
 * handler can be invoked any number of times.
 */
package app.location

import android.content.Context
import app.runnable.AppPreferences
import app.runnable.DispatchRunnable
import app.server.ServerModel
import app.splash.DismissListener as BooleanCallback
import extensions.hide
import com.bumptech.glide.c_2
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.Profile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import ui.servers.ServersActions
import app.servers.ServerPageFragment as SettingsFragment2

class LocationActionHandler(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * A target or argument of the wrong type for its kind fails with ClassCastException. Only
     * kinds 2 and 3 return something other than Unit.
     */
    override fun invoke(instance: Any?): Any? {
        if (kind == 0) {
            val loading = (instance as Boolean)
            with(target as LocationFragment) {
                if (loading) {
                    // When loading is true, the work is posted to the fragment view's queue rather
                    // than run inline. With no view, view?. skips it.
                    view?.post(DispatchRunnable(this, 6))
                } else {
                    // Hide the banner views; any failure is ignored
                    try {
                        // A null binding also throws here and is swallowed. If this first hide
                        // throws, the Yandex banner is not hidden.
                        binding!!.adaptiveBannerLayout.hide()
                        binding!!.yandexBanner.hide()
                    } catch (e: Exception) {}
                }
            }
        } else if (kind == 1) {
            val selected = instance as ServerModel
            with(target as SettingsFragment2) {
                if (selected.type == "premium") {
                    // Premium servers need the premium_user flag. A missing flag reads as false,
                    // but a null sharedPreferences throws at the !!.
                    if (AppPreferences.sharedPreferences?.getBoolean("premium_user", false)!!) {
                        AppPreferences.sharedPreferences!!.edit().apply {
                            // The server is stored as JSON under SELECTED_SERVER_UP before
                            // onServerSelected runs. apply() updates the in-memory preferences at
                            // once and writes to disk in the background.
                            putString("SELECTED_SERVER_UP", Gson().toJson(selected, object : TypeToken<ServerModel>() {}.type))
                            apply()
                        }
                        onServerSelected()
                    } else {
                        // Here nothing is saved and onServerSelected is not called. Instead, c_2.x
                        // receives the activity and a ServersActions built for this fragment.
                        c_2.x(requireActivity(), ServersActions(this, 1))
                    }
                } else {
                    AppPreferences.sharedPreferences!!.edit().apply {
                        putString("SELECTED_SERVER_UP", Gson().toJson(selected, object : TypeToken<ServerModel>() {}.type))
                        apply()
                    }
                    onServerSelected()
                }
            }
        } else if (kind == 2) {
            // Kinds 2 and 3 return the callee's result directly instead of reaching the Unit
            // return below.
            return Core.h(target as KClass<*>, instance as Context)
        } else if (kind == 3) {
            return Profile.a(target as Profile, instance as MatchResult)
        } else if (kind == 4) {
            val clicked = (instance as Boolean)
            clicked.let {
                (target as BooleanCallback).invoke(it)
            }
        } else {
            // Any kind that is not 0 to 4 lands here. For example, kind 7 forwards its Boolean
            // just as kind 4 does, but through a plain function cast.
            val clicked = (instance as Boolean)
            clicked.let {
                (target as (Boolean) -> Unit).invoke(it)
            }
        }
        return Unit
    }
}
