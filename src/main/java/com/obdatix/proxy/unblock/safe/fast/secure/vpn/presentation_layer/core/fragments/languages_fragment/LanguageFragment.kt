package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.supportedLanguages
import app.language.LanguageListAdapter
import app.runnable.AppPreferences
import app.ui.binding.FragmentLanguageBinding
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import language.LanguageAdLambda
import language.LanguageBindingInflater
import language.LanguageSelectionLambda

/**
 * Language choice (languagesDialogFragment): the list marks the saved language, a tap picks one,
 * and submit saves it as pref "locale" and goes home.
 */
class LanguageFragment : Fragment() {
    var binding: FragmentLanguageBinding? = null

    /** The code picked in the list; LanguageAdLambda kind 0 saves it. */
    var currentLocale: String = "en"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LanguageBindingInflater.INFLATER_INSTANCE.invoke(inflater, container, false) as FragmentLanguageBinding
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentLocale = AppPreferences.sharedPreferences?.getString("locale", "en") ?: "en"
        val adapter = LanguageListAdapter(currentLocale, LanguageSelectionLambda(this, 0), true)
        binding!!.languagesList.adapter = adapter
        adapter.setLanguages(supportedLanguages())
        binding!!.indicatesubmit.setOnClickListener { LanguageAdLambda(this, 0).invoke() }
    }

    /** Home, in the saved language: the activity is made again, so attachBaseContext applies pref "locale". */
    fun navigateToMain() {
        com.facebook.appevents.i.y(this, R.id.mainFragment, null)
        requireActivity().recreate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
