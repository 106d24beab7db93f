package com.valtavo.gravity.viewmodels

import androidx.lifecycle.ViewModel
import repositories.FeedbackRepository

class FeedbackViewModel(val feedbackRepository: FeedbackRepository) : ViewModel()
