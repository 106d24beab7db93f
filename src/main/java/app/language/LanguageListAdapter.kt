/*
 * Shows a list of languages either as plain text rows or as selectable cards, chosen once at
 * construction by useCardLayout. setLanguages loads the list and sets selectedPosition from the
 * stored "locale" preference. onCreateViewHolder inflates the matching layout and checks that its
 * three child views are present. onBindViewHolder fills each row and attaches a
 * LanguageClickAction. Text rows mark the current language by its code. Cards mark the selected
 * position, which the click action moves before redrawing the whole list.
 */
package app.language

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import functions.ValueAction as FeedbackCallback
import app.runnable.AppPreferences
import app.ui.binding.RatingCardBinding
import app.utils.ViewFinder
import clicks.setClickAction
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LanguageModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * The viewType argument is ignored, so every row in one adapter uses the same holder kind.
 */
class LanguageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @JvmField var languages: ArrayList<LanguageModel> = ArrayList()
    /**
     * Index into languages of the highlighted card. It starts at 0 and is changed by setLanguages
     * and by card clicks. Only card rows use it.
     */
    var selectedPosition: Int = 0
    /**
     * Language code compared with each item's code. Text rows use it for their icon, and text-row
     * clicks use it to skip reselecting the same language.
     */
    val currentLang: String
    val useCardLayout: Boolean
    val onLanguageSelected: FeedbackCallback

    constructor(
        currentLang: String,
        onLanguageSelected: FeedbackCallback,
        useCardLayout: Boolean
    ) : super() {
        this.useCardLayout = useCardLayout
        this.currentLang = currentLang
        this.onLanguageSelected = onLanguageSelected
    }

    /**
     * The given list is stored as is, not copied. Callers must call this again after changing the
     * list so the views are refreshed.
     */
    fun setLanguages(languagesList: ArrayList<LanguageModel>) {
        languages = languagesList
        try {
            languages.forEachIndexed { idx, item ->
                if (item.code == AppPreferences.sharedPreferences?.getString("locale", "en")) {
                    selectedPosition = idx
                }
            }
        } catch (e: Exception) {
        }
        // Runs even when the scan threw. Any position found before the exception stays selected.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextLanguageViewHolder) {
            // The row's item is taken from adapterPosition rather than the position argument.
            val language = languages[holder.adapterPosition]

            if (currentLang == language.code) {
                (holder.binding.imageView as AppCompatImageView).setImageResource(R.drawable.ic_lang_current)
            } else {
                (holder.binding.imageView as AppCompatImageView).setImageResource(R.drawable.lang_other)
            }

            (holder.binding.ratingBar as MaterialTextView).text = language.name + "  (" + language.code + ")"
            (holder.binding.textView as MaterialTextView).text = language.localName

            (holder.binding.root as ConstraintLayout).setClickAction { LanguageClickAction(currentLang, language, onLanguageSelected)() }
        } else if (holder is CardLanguageViewHolder) {
            val language = languages[holder.adapterPosition]
            // The selection test uses layoutPosition, the same value LanguageClickAction writes
            // into selectedPosition, so the highlighted card is the one that was tapped.
            if (holder.layoutPosition == holder.adapter.selectedPosition) {
                (holder.binding.root as MaterialCardView).setStrokeColor(Color.parseColor("#407FFE"))
                (holder.binding.imageView as AppCompatImageView).setImageResource(R.drawable.ic_lang_selected)
            } else {
                (holder.binding.root as MaterialCardView).setStrokeColor(Color.TRANSPARENT)
                (holder.binding.imageView as AppCompatImageView).setImageResource(R.drawable.ic_lang_unselected)
            }

            (holder.binding.ratingBar as MaterialTextView).text = language.name + "  (" + language.code + ")"
            (holder.binding.textView as MaterialTextView).text = language.localName

            // Each rebind replaces the click action. The action holds this holder and the language
            // bound to it at that moment.
            val card = holder.binding.root as MaterialCardView
            card.setClickAction { LanguageClickAction(holder.adapter, holder, language)() }
        }
    }

    /**
     * Each of the two branches looks up three required child views in a fixed order. It returns a
     * holder only when all three are found. Otherwise it throws a NullPointerException that names
     * the first missing view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (useCardLayout) {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_language_card, parent, false)
            // Tracks the id of the first child view that could not be found
            var missingId = R.id.imgLanguage
            // missingId is moved forward only after a lookup succeeds. For example, if imgLanguage
            // exists but tvLanguage does not, the error names tvLanguage.
            val imageView = ViewFinder.findChildViewById(inflate, R.id.imgLanguage) as AppCompatImageView?
            if (imageView != null) {
                missingId = R.id.tvLanguage
                val nameView = ViewFinder.findChildViewById(inflate, R.id.tvLanguage) as MaterialTextView?
                if (nameView != null) {
                    missingId = R.id.tvLanguageLocal
                    val localNameView = ViewFinder.findChildViewById(inflate, R.id.tvLanguageLocal) as MaterialTextView?
                    if (localNameView != null) {
                        // The inflated root must be a MaterialCardView. CardLanguageViewHolder
                        // casts it the same way.
                        return CardLanguageViewHolder(
                            this,
                            RatingCardBinding(
                                inflate as MaterialCardView,
                                imageView,
                                nameView,
                                localNameView,
                                2
                            )
                        )
                    }
                }
            }
            // Reached when any lookup returned null. The resource name of missingId makes the
            // error message readable.
            val resourceName = inflate.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The text-row path mirrors the card path, with other view ids and a ConstraintLayout
        // root.
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        var missingId = R.id.languageCheck
        val imageView = ViewFinder.findChildViewById(inflate, R.id.languageCheck) as AppCompatImageView?
        if (imageView != null) {
            missingId = R.id.languageName
            val nameView = ViewFinder.findChildViewById(inflate, R.id.languageName) as MaterialTextView?
            if (nameView != null) {
                missingId = R.id.localName
                val localNameView = ViewFinder.findChildViewById(inflate, R.id.localName) as MaterialTextView?
                if (localNameView != null) {
                    return TextLanguageViewHolder(
                        RatingCardBinding(
                            inflate as ConstraintLayout,
                            imageView,
                            nameView,
                            localNameView,
                            1
                        )
                    )
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
