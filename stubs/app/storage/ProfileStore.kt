// Stand-in for the OpenVPN engine's profile manager (ProfileManager, which R8 moved to app.storage): the profiles loaded
// from the "VPNList" preferences and their files. Only the members the apps use.
package app.storage

import app.profile.VpnProfile

class ProfileStore {
    /** The saved profiles by uuid. */
    @JvmField
    var profiles: HashMap<String, VpnProfile> = HashMap()

    companion object {
        /** The temporary profile (entry "temporary-vpn-profile"), kept apart from [profiles]. */
        @JvmStatic
        var temporary: VpnProfile? = null
    }
}
