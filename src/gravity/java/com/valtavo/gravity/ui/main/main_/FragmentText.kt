package com.valtavo.gravity.ui.main.main_

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valtavo.gravity.R
import utils.AppUtils

/**
 * A page of text: the terms, the privacy policy and the FAQ. Its graph destination gives the title and
 * the text as string resources; the back control goes back up.
 */
class FragmentText : Fragment(R.layout.fragment_text) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text_title).setText(requireArguments().getInt("title"))
        // A text may name the privacy policy's address (%1$s); the view shows it as a link.
        view.findViewById<TextView>(R.id.text_body).text =
            getString(requireArguments().getInt("text"), getString(R.string.privacy_policy_url))
        AppUtils.onClick(view.findViewById(R.id.text_back)) { findNavController().navigateUp() }
    }
}
