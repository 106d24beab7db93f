/*
 * Callback that receives a new rating value and a fromUser flag.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar;

public interface OnRatingChangeListener {

    void onRatingChanged(float rating, boolean fromUser);
}
