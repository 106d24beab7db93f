/*
 * Shows a list of apps, each row with the app's name, its icon and a switch set from whether the
 * app is hidden. Rows are inflated from item_app, and their child views are looked up and packed
 * into a NativeAdBinding, which AppViewHolder keeps. On bind, the binding's mediaView,
 * callToActionButton and bodyView slots are cast back to the name text, icon and switch. A switch
 * click runs a ClickAction built from the holder and that row's AppInfo.
 */
package app.selector

import app.tasks.ActionTask
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.AppInfo
import app.report.ui.ClickAction
import clicks.setClickAction
import app.utils.ViewFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.NativeAdBinding
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

class AppListAdapter(
    val onAppChanged: ActionTask
) : RecyclerView.Adapter<AppViewHolder>() {
    /**
     * Both getItemCount and onBindViewHolder read this list, so any position RecyclerView binds
     * must still be a valid index into it.
     */
    var apps = arrayListOf<AppInfo>()
    override fun getItemCount(): Int = apps.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val info = apps[position]
        holder.binding.apply {
            (mediaView as AppCompatTextView).text = info.name
            (callToActionButton as ShapeableImageView).setImageDrawable(info.appIcon)
            val switchApp = bodyView as SwitchMaterial
            // The checked state is set on every bind because holders are recycled and would
            // otherwise show the previous row's state.
            switchApp.isChecked = info.isAppHidden
            // Each click builds a fresh ClickAction with code 9, the holder and this row's
            // AppInfo, and invokes it at once.
            switchApp.setClickAction { ClickAction(9, holder, info)() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.divider
        val divider = ViewFinder.findChildViewById<View>(view, R.id.divider)
        if (divider != null) {
            // missingId moves ahead before each lookup. For example, if divider and appIcon are
            // found but switchApp is null, the exception names switchApp.
            missingId = R.id.appIcon
            val appIcon = ViewFinder.findChildViewById(view, R.id.appIcon) as ShapeableImageView?
            if (appIcon != null) {
                missingId = R.id.switchApp
                val switchApp = ViewFinder.findChildViewById(view, R.id.switchApp) as SwitchMaterial?
                if (switchApp != null) {
                    missingId = R.id.appName
                    val appName = ViewFinder.findChildViewById(view, R.id.appName) as AppCompatTextView?
                    if (appName != null) {
                        // The root of item_app must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        val binding = NativeAdBinding(layout, divider, appIcon, switchApp, appName, 0)
                        return AppViewHolder(this, binding)
                    }
                }
            }
        }
        // This line is reached only when one of the four lookups returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
