/*
 * A no-argument function object whose invoke runs one of many small bodies, chosen by the integer
 * invokeFun fixed at construction. Every constructor stores two captured values in args and
 * navController. Each branch casts them to the types it expects, so the pair passed in must match
 * the chosen branch or invoke throws ClassCastException. The branches step through mask
 * characters, resolve a ViewModel provider factory from a lazy owner with a fragment fallback,
 * search with a regex and forward clicks. Others build file paths under app storage, collect
 * alternate property names and parse a stored JSON blob. The two typed constructors fix the branch
 * to 18 or 19.
 */
package app.mask

import H7.s4_2
import K8.b0_2
import U8.g_2
import W8.A_2
import W8.B_2
import W8.p_2
import X8.u_2
import Y8.r_2
import a8.l0_2
import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment.FeedBackFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment.ServersFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import kotlin.collections.emptyMap
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import m0.l_2
import m0.m_2
import org.json.JSONObject
import java.io.File
import java.nio.charset.StandardCharsets

/** Several small function bodies sharing one class; [invokeFun] selects the one that runs. */
class DispatchLambda : Lambda<Any?>, Function0<Any?> {

    /**
     * Selects branch 19, with the navigator as args and the fragment as navController.
     */
    constructor(fragment: Fragment, it: l_2, navigator: m_2) : super(0) {
        invokeFun = 19
        args = navigator
        navController = fragment
    }

    /**
     * Selects branch 18, with the navigator as args and the entry as navController.
     */
    constructor(navigator: m_2, entry: l_2, saveState: Boolean) : super(0) {
        invokeFun = 18
        args = navigator
        navController = entry
    }

    /**
     * Any invokeFun outside 0 through 19 falls to the else branch, which reads a stored JSON blob.
     */
    override operator fun invoke(): Any? = when (invokeFun) {
        0 -> {
            // Moves the index forward to the next dynamic char and returns its filter
            val element = args as Ref.IntRef
            while (true) {
                // The bounds check comes first, so an index past the last char ends the loop. The
                // IntRef is mutated in place, so the caller keeps the advanced index. With chars
                // [fixed '(', dynamic] and index 0, the loop stops at 1.
                if (element.element >= (navController as InputMask).maskChars.size) {
                    break
                }
                val c = (navController as InputMask).maskChars[element.element]
                if (c is DynamicChar) break
                element.element++
            }
            (navController as InputMask).maskChars
                .getOrNull(element.element)
                .let { (it as? DynamicChar)?.filter }
        }
        // Uses the lazy owner's default factory when it has one, otherwise the fragment's own. The
        // Lazy value is resolved here, on the first invoke.
        1 -> {
            ((navController as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: (args as ConnectionReportFragment)
                    .defaultViewModelProviderFactory
        }
        // Searches from index 0 and returns the first match, or null when the text has none.
        2 -> {
            (args as Regex).find(navController as CharSequence, 0)
        }
        // Same fallback as branch 1 with FeedBackFragment as the fallback owner; branches 6 to 10
        // repeat it for other fragments.
        3 -> {
            ((navController as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: (args as FeedBackFragment)
                    .defaultViewModelProviderFactory
        }
        // Forwards a click to the stored listener as if the stored view were tapped; the branch
        // yields Unit.
        4 -> run {
            (args as View.OnClickListener).onClick(navController as View)
        }
        // The result is cast to Boolean, so any other return type throws here.
        5 -> (args as s4_2).b.a(navController as v7.h_2) as Boolean
        6 -> {
            ((navController as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: (args as LanguageFragment)
                    .defaultViewModelProviderFactory
        }
        7 -> {
            ((navController as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: (args as LocationFragment)
                    .defaultViewModelProviderFactory
        }
        8 -> {
            ((navController as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: (args as ServersFragment)
                    .defaultViewModelProviderFactory
        }
        9 -> {
            ((navController as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: (args as SpeedTestFragment)
                    .defaultViewModelProviderFactory
        }
        10 -> {
            ((navController as Lazy<*>).value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: (args as SplashFragment)
                    .defaultViewModelProviderFactory
        }
        11 -> {
            // The call on args runs first; the also block then calls e.d, and the call's result is
            // what the branch returns.
            val e = navController as W6.a_2
            (args as y1.b_2).p(e.e)
                .also { e.d(e.e.b) }
        }
        12 -> {
            // Applies the function held in args to navController and casts its result before
            // handing it to W8.j, whose return value is the branch result.
            val serializer = ((args as p_2).a as Function1<Any?, Any?>)
                .invoke(navController as D8.c_2) as S8.a_2
            W8.j(serializer)
        }
        13 -> {
            val n = args as B_2<*>
            // Returns n.b when it is set. Otherwise it builds an A_2 from the string in
            // navController, sized to n.a, and calls j with each element's name and false. The new
            // object is not written back to n.b.
            n.b ?: run {
                val args1 = navController as String
                A_2(args1, n.a.size).apply {
                    for (h in n.a) {
                        j(h.name, false)
                    }
                }
            }
        }
        14 -> {
            val n = (navController as X.b_2).b
            // Gives filesDir/datastore/<name>.preferences_pb under the application context, so the
            // name "settings" yields datastore/settings.preferences_pb. Constructing the File does
            // not create it on disk.
            File((args as Context).applicationContext.filesDir, "datastore/$n.preferences_pb")
        }
        15 -> {
            val n = args as g_2
            // Maps each alternate name to the index that declared it; insertion order follows the
            // index order.
            val linkedHashMap = LinkedHashMap<kotlin.String, kotlin.Int>()
            var j = 0

            r_2.o(n, navController as X8.b_2)

            val j1 = n.d()
            // Visits indices 0 until n.d(). For each index, only the first u_2 found in n.f(j)
            // supplies names.
            while (j < j1) {

                val sDescriptor = n.f(j)
                val jsonNames = sDescriptor.filterIsInstance<u_2>()
                val namesAnnotation: u_2? = jsonNames.firstOrNull()
                val toList: Array<out String>? = namesAnnotation?.names
                if (toList != null) {
                    for (it1 in toList) {
                        // A name already in the map means two indices claim it, so the branch
                        // throws. If index 0 listed "id" and index 2 lists "id" too, the message
                        // cites n.e(2) and then n.e(0).
                        if (linkedHashMap.containsKey(it1)) {
                            val childName: String = n.e(j)
                            val childName1: String = n.e(
                                linkedHashMap.getValue(it1)
                            )
                            val message =
                                "The suggested name '" + it1 + "' for property " + childName +
                                        " is already one of the names for property " +
                                        childName1 + " in " + n
                            throw S8.j(message)
                        }
                        // Reached only for new names, so each name keeps the first index that
                        // listed it.
                        linkedHashMap.put(it1, j)
                    }
                }
                j++
            }
            // When no index listed any names, the branch returns emptyMap() rather than the empty
            // LinkedHashMap.
            if (linkedHashMap.isEmpty()) emptyMap() else linkedHashMap
        }
        16 -> {
            val n = args as l0_2
            (n.e as Function1<z6.h_2, Unit>)
                .invoke(navController as z6.h_2)
            // The branch yields Unit whatever the stored function returns.
            Unit
        }
        17 -> {
            // Builds a path directly under filesDir; for example, the string "main" gives
            // divkit_optimized_viewpool_profile_main.json.
            File((args as Context).filesDir, String.format(
                "divkit_optimized_viewpool_profile_%s.json",
                navController as String
            ))
        }
        // Passes the stored entry to the navigator's e and yields Unit.
        18 -> {
            (args as m_2).e(navController as l_2)
            Unit
        }
        19 -> {
            val j = args as m_2
            // Walks every entry in the current value of j.f.b and calls j.b on each one, logging
            // first when FragmentManager logging is enabled at level 2, the verbose level.
            for (entry in (j.f.b as b0_2<*>).value as Iterable<l_2>) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v(
                        "FragmentNavigator", "Marking transition complete for entry $entry " +
                                "due to fragment ${navController as Fragment} viewmodel being cleared"
                    )
                }
                j.b(entry)
            }
            Unit
        }
        else -> {
            val n = args as z7.g_2
            // Throws IllegalStateException once n.c is set, before anything is read.
            check(!n.c) { "Data no longer valid!" }

            val b = n.b
            // Reads the blob under the key resolved for "raw_json_data", decodes it as UTF-8 and
            // parses it. Malformed JSON makes the JSONObject constructor throw JSONException.
            val blob = b.getBlob(z7.k_2.a(navController as z7.k_2, b, "raw_json_data"))
            JSONObject(String(blob, StandardCharsets.UTF_8))
        }
    }

    /**
     * Branch selector read by invoke; it cannot change after construction.
     */
    val invokeFun: Int;
    /**
     * First captured value; each branch casts it to a different type.
     */
    val args: Any?;
    /**
     * Second captured value, cast per branch to types such as Lazy, View, String or Fragment.
     */
    val navController: Any?;

    /**
     * Accepts any branch number. Nothing checks that args and navController fit that branch until
     * invoke casts them.
     */
    constructor(invokeFun: Int, args: Any?, navController: Any?) : super(0) {
        this.invokeFun = invokeFun
        this.args = args
        this.navController = navController
    }
}
