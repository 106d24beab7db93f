/*
 * Holds one shared LocationModel built from two zeros and five empty strings, returned by every
 * getEmptyLocation call.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model;

public final class LocationModelKt {

    private static final LocationModel emptyLocation = new LocationModel(0.0, 0.0, "", "", "", "", "");

    public static final LocationModel getEmptyLocation() {
        return emptyLocation;
    }
}
