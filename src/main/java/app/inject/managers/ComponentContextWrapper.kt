package app.inject.managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/**
 * The context a Hilt fragment hands out (Hilt's FragmentContextWrapper): the host's context, tied
 * to [fragment]. Its inflater is the base inflater cloned into this context.
 */
class ComponentContextWrapper(base: Context, val fragment: Fragment) : ContextWrapper(base) {
    private var inflater: LayoutInflater? = null

    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment)

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE == name) {
            if (inflater == null) {
                inflater = (baseContext.getSystemService(name) as LayoutInflater).cloneInContext(this)
            }
            return inflater
        }
        return baseContext.getSystemService(name)
    }
}
