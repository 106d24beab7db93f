/*
 * Performs a language-row click in one of two modes, chosen by which constructor is used. A
 * text-row click reports the language only when it differs from the current one. A card-row click
 * moves the adapter's selection to the clicked holder, redraws the list and then reports the
 * language.
 */
package app.language

import functions.Action
import functions.ValueAction as FeedbackCallback
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LanguageModel

/**
 * The fields are typed Any because their meaning depends on kind. For kind 0, target is the
 * current language code and source is the callback. For kind 1, target is the adapter and source
 * is the holder.
 */
class LanguageClickAction private constructor(
    val kind: Int,
    val language: LanguageModel,
    val target: Any,
    val source: Any,
) : Action {

    /**
     * Used for card rows, so invoke updates the adapter's selection before reporting the language.
     */
    constructor(
        adapter: LanguageListAdapter,
        holder: CardLanguageViewHolder,
        language: LanguageModel,
    ) : this(
        kind = 1,
        language = language,
        target = adapter,
        source = holder,
    )

    /**
     * Used for text rows, so invoke only reports the language, and only if it is not the current
     * one.
     */
    constructor(
        currentLang: String,
        language: LanguageModel,
        callback: FeedbackCallback,
    ) : this(
        kind = 0,
        language = language,
        target = currentLang,
        source = callback,
    )

    override fun invoke(): Any = when (kind) {
        0 -> {
            // Clicking the language that is already current does nothing. For example, with
            // current "en", tapping the "en" row skips the callback, while tapping "de" fires it.
            if ((target as String) != language.code) {
                (source as FeedbackCallback).invoke(language)
            }
            Unit
        }
        else -> {
            val holder = source as CardLanguageViewHolder
            // layoutPosition is read at click time, so it reflects where the card is drawn now.
            // onBindViewHolder compares that same position to mark the selected card.
            val newPosition = holder.layoutPosition

            (target as LanguageListAdapter).selectedPosition = newPosition
            (target as LanguageListAdapter).notifyDataSetChanged()
            (target as LanguageListAdapter).onLanguageSelected.invoke(language)
            Unit
        }
    }

}
