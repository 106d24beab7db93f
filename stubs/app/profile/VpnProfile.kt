// Stand-in for the OpenVPN engine's profile (VpnProfile, which R8 moved to app.profile): a saved profile as the engine's
// profile list keeps it, Java-serialized in "<entry>.vp". Only the members the apps use.
package app.profile

import java.io.Serializable
import java.util.UUID

class VpnProfile(@JvmField var name: String?, @JvmField var config: String?) : Serializable {
    @JvmField
    var uuid: UUID? = UUID.randomUUID()

    /** The format the profile was saved in; [migrate] brings an older one up to [CURRENT_VERSION]. */
    @JvmField
    var version: Int = CURRENT_VERSION

    /** The id of the profile's launcher shortcut: its uuid. */
    fun shortcutId(): String = uuid.toString()

    fun migrate() {
        if (version < CURRENT_VERSION) version = CURRENT_VERSION
    }

    companion object {
        const val CURRENT_VERSION = 1
        private const val serialVersionUID = 1L
    }
}
