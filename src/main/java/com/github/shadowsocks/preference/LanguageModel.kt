package com.github.shadowsocks.preference

import androidx.annotation.Keep

@Keep
data class LanguageModel(
    val languageName: String,
    val languageLocalName: String,
    val languageCode: String,
    val flagDrawable: Int,
    val isSelected: Boolean = false
) {
    /** The names the language list and the locale choice read. */
    val code: String get() = languageCode
    val name: String get() = languageName
    val localName: String get() = languageLocalName
}
