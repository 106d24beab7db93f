/*
 * Adapts FragmentLanguageBinding's three-argument inflate into a Function3 that can be passed
 * wherever an inflater function is expected. invoke inflates fragment_language, attaches it if
 * asked, resolves each required child by id and builds the binding from them. INFLATER_INSTANCE is
 * the shared instance.
 */
package language

import app.ui.binding.FragmentLanguageBinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

import kotlin.jvm.internal.FunctionReferenceImpl

class LanguageBindingInflater(i: Int, c: Class<*>, s: String, s1: String, i1: Int) : FunctionReferenceImpl(i, c, s, s1, i1), Function3<Any?, Any?, Any?, Any?> {
    companion object {
        /**
         * The arity 3 and the signature string describe the referenced inflate method to
         * FunctionReferenceImpl; invoke itself does not read them.
         */
        @JvmField
        val INFLATER_INSTANCE = LanguageBindingInflater(
            3, FragmentLanguageBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/obdatix/proxy/unblock/safe/fast/secure/vpn/databinding/FragmentLanguageBinding;", 0
        )
    }
    /**
     * The arguments must be a LayoutInflater, a nullable ViewGroup and a Boolean, or the casts
     * throw ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any {
        val inflater = o as LayoutInflater
        val root = o1 as ViewGroup?
        val v = inflater.inflate(R.layout.fragment_language, root, false)
        // Inflation always passes attachToRoot as false and attaches here instead; the !! throws
        // if attaching is requested with a null parent.
        if (o2 as Boolean) root!!.addView(v)
        // Any missing id throws NullPointerException naming the resource, so a binding is never
        // built with only some of its views.
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(v, R.id.ad_frame)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.ad_frame))
        val adHolder = ViewBindings.findChildViewById<FrameLayout>(v, R.id.ad_holder)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.ad_holder))
        val submitButton = ViewBindings.findChildViewById<MaterialButton>(v, R.id.indicatesubmit)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.indicatesubmit))
        // The toolbar is only checked for presence; it is not passed to the binding.
        ViewBindings.findChildViewById<MaterialToolbar>(v, R.id.settingsTopAppbar)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.settingsTopAppbar))
        val languagesList = ViewBindings.findChildViewById<RecyclerView>(v, R.id.languages_list)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.languages_list))
        val shimmer = ViewBindings.findChildViewById<ShimmerFrameLayout>(v, R.id.shimmer_container_setting)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.shimmer_container_setting))
        // The root must be a ConstraintLayout; LanguageAdLambda later clones a ConstraintSet from
        // it and applies the set back.
        return FragmentLanguageBinding(v as ConstraintLayout, adFrame, adHolder, submitButton, languagesList, shimmer)
    }
}
