package request

import androidx.lifecycle.viewModelScope
import app.ads.Dependencies
import app.config.FeedbackSender
import app.ui.BaseIntegrityRepo
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import kotlinx.coroutines.launch
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryModel
import java.util.Locale

/** View model for asking for a server location (the servers screen's request button); settings declares it but does not use it. */
class RequestServerViewModel : BaseIntegrityRepo() {
    // What sendFeedback posts through; the servers screen sets it before sending.
    var dependencies: Dependencies? = null

    // Posts a server request (ServersFragment.submitFeedback) to support through FeedbackSender; without dependencies nothing is sent.
    fun sendFeedback(model: FeedbackModel) {
        val deps = dependencies ?: return
        viewModelScope.launch { FeedbackSender(deps, model)() }
    }

    // The countries a server can be asked for (the request-server picker, ServersBannerAction kind 1): every country by its name in the user's language, with its two-letter code.
    fun fetchCountries(callback: (Any?) -> Unit) {
        callback(Locale.getISOCountries().map { CountryModel(Locale("", it).displayCountry, it) }.sortedBy { it.name })
    }
}
