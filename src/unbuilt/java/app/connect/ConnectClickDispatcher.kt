/*
 * Routes a view click to one of many handlers chosen by an integer kind, with target holding the
 * object the handler acts on. Each branch casts target to the type it expects, so a kind paired
 * with the wrong target throws ClassCastException at click time. Branches either call a single
 * handler on that object, run a screen action through ActionRunner, or change widget state
 * directly, such as toggling password visibility or building and showing a popup menu. Any kind
 * outside 0 to 20 falls into the popup-menu branch.
 */
package app.connect

import android.text.method.PasswordTransformationMethod
import android.view.View
import actions.ActionRunner
import androidx.appcompat.widget.M0_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment.FeedBackFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment.ServersFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.split_tunnel_fragment.SplitTunnelFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import prompt.PromptAction
import prompt.PromptScreen
import sheet.DetailsAction
import sheet.DetailsScreen
import sheet.OptionsAction
import sheet.OptionsScreen

/**
 * Both fields are fixed at construction, so one listener instance always dispatches to the same
 * branch.
 */
class ConnectClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> com.facebook.appevents.i.x(target as ConnectFragment)
            1 -> (target as ConnectionReportFragment).handleClick()
            2 -> (target as FeedBackFragment).handleClick()
            3 -> (target as LocationFragment).handleClick()
            4 -> (target as ServersFragment).handleClick()
            5 -> {
                val model = (target as M6.h_2).c
                model.d(M6.i.a(model.h as M6.i, true, 0, 0, null, null, 30))
            }
            6 -> (target as SpeedTestFragment).handleClick()
            7 -> (target as SplitTunnelFragment).handleClick()
            8 -> com.facebook.appevents.i.x(target as ConnectionSuccessFragment)
            9 -> {
                val screen = target as PromptScreen
                // PromptAction, OptionsAction and DetailsAction are each built with the screen and
                // a fixed number (0, 5 and 0) before ActionRunner.runFor runs them for that
                // screen.
                ActionRunner.runFor(screen, PromptAction(screen, 0))
            }
            10 -> {
                val screen = target as OptionsScreen
                ActionRunner.runFor(screen, OptionsAction(screen, 5))
            }
            11 -> {
                DetailsScreen.TAG
                val screen = target as DetailsScreen
                ActionRunner.runFor(screen, DetailsAction(screen, 0))
            }
            12 -> (target as ConnectClickAction).invoke()
            13 -> (target as Function0<*>).invoke()
            14 -> (target as com.facebook.internal.O_2).cancel()
            15 -> {
                val picker = target as com.google.android.material.datepicker.t_2
                picker.B.setEnabled(picker.d().w())
                picker.z.toggle()
                // Flips o between 0 and 1: 1 becomes 0, and any other value, for example 0 or 2,
                // becomes 1.
                picker.o = if (picker.o != 1) 1 else 0
                picker.h(picker.z)
                picker.g()
            }
            16 -> {
                val delegate = target as com.google.android.material.textfield.c_2
                val editText = delegate.i
                // Without an attached EditText the click does nothing; otherwise the text is
                // cleared first.
                if (editText != null) {
                    val text = editText.text
                    text?.clear()
                    delegate.q()
                }
            }
            17 -> (target as com.google.android.material.textfield.j).u()
            18 -> {
                val delegate = target as com.google.android.material.textfield.t_2
                val editText = delegate.f
                if (editText != null) {
                    // The cursor position is read before the transformation method changes and set
                    // again afterwards, so showing or hiding the text keeps the caret in place; a
                    // negative value, meaning no selection, is not restored.
                    val selectionEnd = editText.selectionEnd
                    val currentEditText = delegate.f
                    // Toggles masking: text currently masked with PasswordTransformationMethod is
                    // shown in plain form, otherwise masking is applied.
                    if (currentEditText != null && currentEditText.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.q()
                }
            }
            19 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
            20 -> {
                val selectView = target as m7.p_2
                val selected = selectView.p
                // A selection is applied only when one is set; the popup list's selection is then
                // moved to its first item after any header before the popup is shown.
                if (selected != null) {
                    t9.f_2.z(selectView, selected)
                }
                val popup = selectView.q
                val listView = popup.d
                listView?.setSelectionAfterHeaderView()
                popup.show()
            }
            else -> {
                val holder = target as M0_2
                // A new popup is anchored to the clicked view; when the holder has no menu spec,
                // it is shown with no items added.
                val popupMenu = M0_2(view.context, view)
                val menuSpec = holder.e as B7.e_2?
                if (menuSpec != null) {
                    val bindingContext = menuSpec.c as D6.j
                    val divView = bindingContext.a
                    val menu = popupMenu.c as m.j
                    @Suppress("UNCHECKED_CAST")
                    for (item in menuSpec.d as List<H7.V_2>) {
                        // The menu's item count is read before each item is added, so the first
                        // item receives 0, the second 1 and so on, alongside the view, item,
                        // resolver and binder.
                        val size = menu.f.size
                        val text = item.c
                        val resolver = bindingContext.b
                        val menuItem = menu.a(0, 0, 0, text.a(resolver) as CharSequence)
                        val actionBinder = menuSpec.e as G6.t_2
                        menuItem.p = G6.o_2(divView, item, resolver, actionBinder, size)
                    }
                }
                // Shows the popup unless it is already showing; an anchor is required.
                val popupHelper = popupMenu.e as m.s_2
                if (!popupHelper.b()) {
                    if (popupHelper.e == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    popupHelper.d(0, 0, false, false)
                }
            }
        }
    }
}
