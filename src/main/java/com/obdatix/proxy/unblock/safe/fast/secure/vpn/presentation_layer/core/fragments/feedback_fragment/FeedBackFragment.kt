/*
 * Collects a problem report and sends it. The send button trims the message and refuses an empty
 * one with a toast. Otherwise it builds a FeedbackModel typed OtherIssue, optionally adds the
 * selected server, and passes it to submitFeedback. submitFeedback posts it in a coroutine bound
 * to the view's lifecycle. binding exists only between onCreateView and onDestroyView.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.Dependencies
import app.api.ApiService
import app.config.FeedbackSender
import app.runnable.AppPreferences
import app.ui.binding.FragmentFeedbackBinding
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.FeedBackType
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass
import kotlinx.coroutines.launch

/**
 * Report a problem (reportProblemDialogFragment): the message, and with the switch on the selected
 * server, go to support through FeedbackSender. The form is reset once the post is done.
 */
class FeedBackFragment : Fragment() {
    /**
     * The click handlers use binding!! because they only run while the view exists; the coroutine
     * code after the post uses ?. instead.
     */
    var binding: FragmentFeedbackBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnBack.setOnClickListener { handleClick() }
        binding!!.btnSend.setOnClickListener {
            // Leading and trailing whitespace is dropped, so a message of only spaces counts as
            // empty and gets the toast.
            val message = binding!!.messageInput.text?.trim().toString()
            if (message.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.pleaseEnterYourFeedbackMessage), Toast.LENGTH_SHORT).show()
            } else {
                val feedback = FeedbackModel(feedbackType = FeedBackType.OtherIssue.name, message = message)
                // The selected server's city and country are attached only when the switch is on;
                // otherwise those fields are left unset.
                if (binding!!.switchView.isChecked) {
                    val server = AppPreferences.selectedServer
                    feedback.server = server.cityName
                    feedback.country = server.countryName
                }
                submitFeedback(feedback)
            }
        }
    }

    /** Back to the screen that opened this one. */
    fun handleClick() {
        com.facebook.appevents.i.x(this)
    }

    /** Posts [feedback] to support; when done, clears the form and thanks the user. */
    fun submitFeedback(feedback: FeedbackModel) {
        val application = requireActivity().application as ApplicationClass
        // The API service is taken from the application's serviceBundle provider on each send and
        // cast to ApiService.
        val dependencies = Dependencies(application, application.serviceBundle.apiServiceProvider.get() as ApiService)
        viewLifecycleOwner.lifecycleScope.launch {
            FeedbackSender(dependencies, feedback)()
            // binding is read with ?. because it is set to null in onDestroyView. The toast uses
            // the application rather than the fragment's context for the same reason.
            binding?.messageInput?.text = null
            binding?.switchView?.isChecked = false
            Toast.makeText(application, application.getString(R.string.feedback_sent), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views while the fragment itself may live on.
        binding = null
    }
}
