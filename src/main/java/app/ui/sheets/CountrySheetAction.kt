/*
 * Builds two actions behind the location field: a searchable bottom-sheet country picker, and
 * sending location-missing feedback once a country is chosen. Both public constructors feed the
 * private one, fixing kind and putting their arguments into the shared value, binding, extra and
 * ref slots. The picker gives a CountrySelectionHandler to the adapter's item clicks, and that
 * handler writes the chosen name into ref. The feedback action later reads the same ref, so a
 * country has to be picked before feedback can be sent.
 */
package app.ui.sheets

import adapter.CountryAdapter
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import callback.ItemClickAction
import clicks.ViewClicks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.NavigationBar
import databinding.LocationFieldBinding
import dialogs.DismissDialogAction
import app.ui.binding.SimpleLayoutBinding as SheetBinding
import app.utils.ViewUtils as UiUtils
import functions.Action
import functions.ValueAction
import kotlin.jvm.internal.Ref
import result.Done
import search.SearchTextWatcher
import app.dialogs.SheetDialog
import textutil.TextFormat
import app.utils.ViewFinder
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * The value and extra slots hold different types per kind: the country list and sheet binding for
 * kind 0, and the feedback callback and dialog for kind 1. Invoke casts them back, so a mismatch
 * fails at that point.
 */
class CountrySheetAction private constructor(
    val kind: Int,
    val context: FragmentActivity,
    val value: Any,
    val binding: LocationFieldBinding,
    val extra: Any,
    val ref: Ref.ObjectRef<String?>,
) : Action {

    constructor(
        context: FragmentActivity,
        data: List<*>,
        binding: LocationFieldBinding,
        sheetBinding: LocationFieldBinding,
        selectedCountry: Ref.ObjectRef<String?>,
    ) : this(0, context, data, binding, sheetBinding, selectedCountry)

    constructor(
        selectedCountry: Ref.ObjectRef<String?>,
        onFeedbackListener: ValueAction,
        binding: LocationFieldBinding,
        bottomSheetDialog: SheetDialog,
        context: FragmentActivity,
    ) : this(1, context, onFeedbackListener, binding, bottomSheetDialog, selectedCountry)

    // kind 0 shows the country picker sheet, any other kind sends the missing-location feedback.
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val countrySelectionHandler = CountrySelectionHandler(binding, extra as LocationFieldBinding, ref)
                val activity: Activity = context
                @Suppress("UNCHECKED_CAST")
                val list = value as List<CountryModel>
                val inflate = activity.layoutInflater.inflate(R.layout.sheet_country_picker, null, false)
                // missingId is advanced before each lookup, so it always names the view that was
                // not found; if the searchField lookup fails, for example, the exception reports
                // the searchField resource name.
                var missingId = R.id.countryRecycler
                val recyclerView = ViewFinder.find(inflate, R.id.countryRecycler) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.dragHandle
                    if (ViewFinder.find(inflate, R.id.dragHandle) as AppCompatImageView? != null) {
                        missingId = R.id.imgClose
                        val appCompatImageButton = ViewFinder.find(inflate, R.id.imgClose) as AppCompatImageButton?
                        if (appCompatImageButton != null) {
                            missingId = R.id.navigationBar
                            if (ViewFinder.find(inflate, R.id.navigationBar) as NavigationBar? != null) {
                                missingId = R.id.searchField
                                val appCompatEditText = ViewFinder.find(inflate, R.id.searchField) as AppCompatEditText?
                                if (appCompatEditText != null) {
                                    missingId = R.id.selectionDivider
                                    if (ViewFinder.find(inflate, R.id.selectionDivider) as MaterialDivider? != null) {
                                        missingId = R.id.tvTitle
                                        if (ViewFinder.find(inflate, R.id.tvTitle) as MaterialTextView? != null) {
                                            // The cast throws if the root of the inflated layout
                                            // is not a ConstraintLayout.
                                            val constraintLayout = inflate as ConstraintLayout
                                            SheetBinding(constraintLayout, recyclerView, appCompatImageButton, appCompatEditText, 4)
                                            val dialog = SheetDialog(activity, R.style.CustomAlertDialog)
                                            dialog.setContentView(constraintLayout)
                                            dialog.show()
                                            // The behavior is read from the content's parent,
                                            // which exists only after setContentView;
                                            // BottomSheetBehavior.from throws if that parent
                                            // carries no BottomSheetBehavior.
                                            val parent = constraintLayout.parent
                                            val behavior = BottomSheetBehavior.from(parent as View)
                                            behavior.setState(4)
                                            val countryAdapter = CountryAdapter(ItemClickAction(3, countrySelectionHandler, dialog))
                                            ViewClicks.setOnClick(appCompatImageButton, DismissDialogAction(dialog, 3))
                                            recyclerView.adapter = countryAdapter
                                            // Both lists start as the same full list, so the
                                            // picker opens showing every country.
                                            countryAdapter.allCountries = list
                                            countryAdapter.shownCountries = list
                                            countryAdapter.notifyDataSetChanged()
                                            appCompatEditText.addTextChangedListener(SearchTextWatcher(countryAdapter, 1))
                                            // The scroll and focus listeners share the behavior
                                            // that was set to state 4 above.
                                            recyclerView.addOnScrollListener(BottomSheetScrollListener(behavior, 0))
                                            appCompatEditText.onFocusChangeListener = SheetFocusListener(behavior, 0)
                                            return Done.VALUE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the resource name of that ID goes into
                // the exception message.
                val resourceName = inflate.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                val objectRef = ref
                // Feedback is sent only after a country has been picked into ref; otherwise a
                // toast asks for a country and the dialog stays open.
                if (objectRef.element != null) {
                    val text: Editable? = (binding.countryInput as AppCompatEditText).text
                    // The feedback carries the fixed type "LocationMissing", the cleaned text of
                    // the country input and the picked country name.
                    val model = FeedbackModel(
                        com.bumptech.glide.c_2.i(),
                        "LocationMissing",
                        (if (text != null) TextFormat.clean(text) else null).toString(),
                        country = objectRef.element,
                    )
                    (value as ValueAction).invoke(model)
                    (extra as SheetDialog).dismiss()
                } else {
                    val hostContext: Context = context
                    val string = hostContext.getString(R.string.select_country_first)
                    UiUtils.showToast(hostContext, string)
                }
                // Both outcomes return Done.VALUE, so the caller cannot tell sent feedback from a
                // shown toast.
                return Done.VALUE
            }
        }
    }
}
