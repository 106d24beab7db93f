/*
 * Forwards each feedback-screen action to `FeedbackRepository`: email, the privacy policy URL, ads
 * settings, and store searches for two fixed search terms.
 */
package com.valtavo.gravity.viewmodels

import androidx.lifecycle.ViewModel
import repositories.FeedbackRepository

class FeedbackViewModel(val feedbackRepository: FeedbackRepository) : ViewModel() {
    fun openEmailApp() = feedbackRepository.sendEmail()

    fun openPrivacyPolicy() = feedbackRepository.openUrl(feedbackRepository.privacyPolicyUrl)

    fun openIDFA() = feedbackRepository.openAdsSettings()

    fun openMagicAI() = feedbackRepository.openStoreSearch("Magic AI")

    fun openSpeedShip() = feedbackRepository.openStoreSearch("SpeedShip")
}
