/*
 * Adapts many one-argument callbacks to a single class: the kind fixed at construction picks one
 * branch of invoke, which casts the untyped argument to the type that branch expects. Depending on
 * the kind, it then stores the premium preference, forwards to a plugin, URL or feedback helper,
 * tests a list, or sets the fetch interval on a Remote Config settings builder. Most branches
 * return Unit, and where a branch casts, an argument of the wrong type fails at the cast. As a
 * ConsentListener, a consent-form dismissal is fed back through invoke as a Boolean and also
 * reported to AdConfig.
 */
package app.tasks

import consent.ConsentListener
import app.config.AdConfig
import com.google.android.ump.FormError
import android.content.pm.ResolveInfo
import callbacks.StatusCallbacks
import com.melvalio.notifications.firebase.MessagingService
import com.github.shadowsocks.acl.Acl
import com.github.shadowsocks.plugin.Plugin
import com.github.shadowsocks.plugin.PluginConfiguration
import com.github.shadowsocks.plugin.PluginList
import com.github.shadowsocks.plugin.PluginManager
import com.github.shadowsocks.plugin.PluginOptions
import com.github.shadowsocks.utils.URLSorter
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass
import app.prefs.SharedPrefsHelper as PrefsUtils
import app.runnable.AppPreferences as AppStorage
import app.feedback.sheet.FeedbackSheet.Companion as FeedbackStore
import java.net.URL
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.Dependencies
import app.api.ApiService
import app.config.FeedbackSender
import kotlinx.coroutines.launch

/** Single-argument callback whose behaviour is selected by [kind]. */
class ConfigLambda(val kind: Int) : (Any?) -> Any?, ConsentListener {

    public override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                val flag = VPNActivity.defaultFlag
                // Kinds 0, 1 and 5 all write the argument to premium_user in the app preferences;
                // an argument that is not a Boolean throws at the cast before anything is written.
                PrefsUtils.putBoolean(AppStorage.preferences, "premium_user", obj as Boolean)
                Unit
            }
            1 -> {
                val flag = VPNActivity.defaultFlag
                PrefsUtils.putBoolean(AppStorage.preferences, "premium_user", obj as Boolean)
                Unit
            }
            2 -> {
                // Kinds 2 to 4 and 10 to 14 pass the cast argument straight on and return that
                // call's result as the callback's result.
                PluginConfiguration.b(obj as PluginOptions)
            }
            3 -> {
                PluginList.b(obj as Plugin)
            }
            4 -> {
                PluginManager.d(obj as ResolveInfo)
            }
            5 -> {
                PrefsUtils.putBoolean(AppStorage.preferences, "premium_user", obj as Boolean)
                Unit
            }
            6 -> {
                // The cast throws ClassCastException for any other type; a valid argument is
                // posted to support.
                sendFeedback(obj as FeedbackModel)
                Unit
            }
            7 -> {
                sendFeedback(obj as FeedbackModel)
                val message = FeedbackStore.message
                Unit
            }
            8 -> {
                sendFeedback(obj as FeedbackModel)
                Unit
            }
            9 -> {
                // The nullable cast lets null through: null and an empty list both give false,
                // while a list with one element gives true.
                val list = obj as List<*>?
                list != null && !list.isEmpty()
            }
            10 -> {
                Acl.a(obj as URL)
            }
            11 -> {
                URLSorter.b(obj as URL)
            }
            12 -> {
                URLSorter.a(obj as URL)
            }
            13 -> {
                URLSorter.d(obj as URL)
            }
            14 -> {
                URLSorter.c(obj as URL)
            }
            15 -> {
                // Kinds 15 to 17 and 19 use the cast as a type check, throwing for a non-Boolean,
                // and return Unit.
                obj as Boolean
                val listener = StatusCallbacks.listener
                Unit
            }
            16 -> {
                obj as Boolean
                val state = ApplicationClass.state
                Unit
            }
            17 -> {
                obj as Boolean
                val notificationCounter = MessagingService.notificationIdCounter
                Unit
            }
            18 -> {
                // Kind 18 returns the argument unchanged, including null.
                obj
            }
            19 -> {
                obj as Boolean
                Unit
            }
            20 -> {
                (obj as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(43200L)
                Unit
            }
            21 -> {
                (obj as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(43200L)
                Unit
            }
            else -> {
                (obj as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(43200L)
                Unit
            }
        }
    }

    /** As the consent form's dismiss listener (SwitchCallback(21)): told, as the splash is, whether ads may be requested. */
    override fun onConsentFormDismissed(error: FormError?) {
        invoke(error == null)
        // error == null is true only when the form closed without a FormError, so a failed form
        // reports false.
        AdConfig.onConsentResult(error == null)
    }

    // Kinds 6/7/8 (the feedback sheets' senders): post through FeedbackSender in the process's scope, as FeedBackFragment does in its own.
    private fun sendFeedback(feedback: FeedbackModel) {
        val application = ApplicationClass.instance
        // The API service comes from the application's provider and is cast to ApiService, which
        // throws if the provider yields another type.
        val dependencies = Dependencies(application, application.serviceBundle.apiServiceProvider.get() as ApiService)
        // The process-wide lifecycle scope is not cancelled when the calling sheet or screen goes
        // away, so the post can finish after that screen closes.
        ProcessLifecycleOwner.get().lifecycleScope.launch { FeedbackSender(dependencies, feedback)() }
    }
}
