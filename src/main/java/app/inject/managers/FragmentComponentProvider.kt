package app.inject.managers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import app.connection.success.ConnectionSuccessFragmentComponent

/**
 * The fragment's component (Hilt's FragmentComponentManager, without code generation). Nothing is
 * injected into the fragments: they take their view models through their factory, so the
 * component only stands for the screens' component types.
 */
class FragmentComponentProvider(val fragment: Fragment) {
    private var component: Any? = null

    fun generatedComponent(): Any {
        if (component == null) {
            component = FragmentComponent(fragment)
        }
        return component!!
    }

    /** The component built for one fragment. */
    class FragmentComponent(val fragment: Fragment) : ConnectionSuccessFragmentComponent

    companion object {
        /** The activity under [context]'s wrappers (the context itself when there is none). */
        @JvmStatic
        fun findBaseContext(context: Context): Context {
            var current = context
            while (current is ContextWrapper && current !is Activity) {
                current = current.baseContext ?: return current
            }
            return current
        }
    }
}
