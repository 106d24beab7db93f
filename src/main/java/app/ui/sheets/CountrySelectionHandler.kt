/*
 * Applies a picked country: recolours the root binding's name text, stores the name in the shared
 * reference, and shows that name and its flag in the item binding.
 */
package app.ui.sheets

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryModel
import androidx.core.content.ContextCompat as ContextColors
import databinding.LocationFieldBinding
import app.utils.ViewUtils as UiUtils
import functions.ValueAction
import java.util.Locale
import kotlin.jvm.internal.Ref
import result.Done
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

class CountrySelectionHandler(
    val rootBinding: LocationFieldBinding,
    val itemBinding: LocationFieldBinding,
    val selected: Ref.ObjectRef<String?>,
) : ValueAction {

    override fun invoke(obj: Any?): Any? {
        // The argument must be a CountryModel; any other type, or null, fails this cast with an
        // exception.
        val countryModel = obj as CountryModel
        val countryName: TextView = rootBinding.countryName
        val item = itemBinding
        countryName.setTextColor(ContextColors.getColor(item.countryName.context, R.color.picked_country_text))
        val name = countryModel.name
        selected.element = name
        item.countryName.text = name
        val imgFlag: AppCompatImageView = item.imgFlag
        // Flags are looked up by the lowercased code, so "US" loads "us", and Locale.ROOT keeps
        // the result the same whatever the device language.
        val lowerCase = countryModel.code.lowercase(Locale.ROOT)
        UiUtils.loadFlag(lowerCase, imgFlag)
        return Done.VALUE
    }
}
