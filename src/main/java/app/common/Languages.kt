package app.common

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LanguageModel

/** The languages the app offers, in the order the list shows them; code is what pref "locale" stores. */
fun supportedLanguages(): ArrayList<LanguageModel> = arrayListOf(
    LanguageModel("English", "English", "en", 0),
    LanguageModel("Arabic", "العربية", "ar", 0),
    LanguageModel("German", "Deutsch", "de", 0),
    LanguageModel("Spanish", "Español", "es", 0),
    LanguageModel("French", "Français", "fr", 0),
    LanguageModel("Hindi", "हिन्दी", "hi", 0),
    LanguageModel("Indonesian", "Bahasa Indonesia", "in", 0),
    LanguageModel("Italian", "Italiano", "it", 0),
    LanguageModel("Portuguese", "Português", "pt", 0),
    LanguageModel("Russian", "Русский", "ru", 0),
    LanguageModel("Turkish", "Türkçe", "tr", 0)
)
