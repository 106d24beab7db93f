/*
 * Handles results for the servers screen, with the constructor index choosing how the single
 * argument is read. Index 0 treats it as a country list and forwards it with a new index 1
 * callback. Index 1 submits it as a FeedbackModel, and other indexes read it as a Boolean
 * banner-load result.
 */
package ui.servers

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment.ServersFragment
import app.ui.binding.ServersBinding
import app.utils.ViewUtils
import app.connect.ActionSupplier

class ServersCallbacks(private val fragment: ServersFragment, private val index: Int) : (Any?) -> Unit {
    override fun invoke(countries: Any?) {
        if (index != 0){
            if (index != 1) {
                if (countries as Boolean){
                    fragment.view?.post(ServersRunnable(fragment, 1))
                }else
                {
                    // Any exception here, such as the !! failing on a null binding, is swallowed,
                    // so a failed load that arrives late changes nothing.
                    try {
                        ViewUtils.hide((fragment.binding !!as ServersBinding).adaptiveBannerLayout);
                        ViewUtils.hide((fragment.binding !!as ServersBinding).yandexBanner)
                    }catch (err : Exception){
                        // ignored
                    }

                }
            } else
            {
                fragment.submitFeedback(countries as FeedbackModel)
            }
        } else
        {
            // With no activity attached, the elvis return exits before the list cast and the call.
            com.bumptech.glide.c_2.q(
                fragment.activity ?: return,
                countries as List<*>,
                ServersCallbacks(fragment, 1),
                ActionSupplier(15)
            );
        }
    }
}
