package com.facebook.appevents

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import eventstore.EventStore

/**
 * The app's navigation helper: moves the fragment's nav controller to a destination or along an
 * action of the graph, or back.
 */
object i {
    /** Navigates to the destination or along the action [resId]. */
    @JvmStatic
    fun y(fragment: Fragment, resId: Int, args: Bundle?) {
        NavHostFragment.findNavController(fragment).navigate(resId, args)
    }

    /** Navigates along [resId] only while the current destination is [currentId], so a repeated call does nothing. */
    @JvmStatic
    fun z(fragment: Fragment, currentId: Int, resId: Int, args: Bundle?) {
        val navController = NavHostFragment.findNavController(fragment)
        if (navController.currentDestination?.id == currentId) {
            navController.navigate(resId, args)
        }
    }

    /** Up from the current destination. */
    @JvmStatic
    fun x(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }

    /** Back to the previous destination. */
    @JvmStatic
    fun C(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }

    /** The Facebook app events kept for a later flush (the SDK's event persistence, merged under this name). */
    @JvmField
    val persisted = EventStore()

    /** Keeps the events of [store] for a later flush. */
    @JvmStatic
    fun A(store: EventStore) {
        persisted.addAll(store)
    }

    /** Moves the events of [state] into those kept under [accessTokenAppId] for a later flush (the SDK's persistEvents). */
    @JvmStatic
    fun B(accessTokenAppId: b_2?, state: q_2?) {
        if (accessTokenAppId == null || state == null) return
        val kept = persisted.eventsFor(accessTokenAppId)
        synchronized(state.events) {
            synchronized(kept.events) { kept.events.addAll(state.events) }
            state.events.clear()
        }
    }
}
