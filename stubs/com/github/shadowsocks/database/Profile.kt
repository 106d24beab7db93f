// Stand-in for the shadowsocks profile (com.github.shadowsocks.database.Profile): only the step of Profile.findAllUrls
// that LocationActionHandler kind 3 names, reading host, port and name from one found ss:// link.
package com.github.shadowsocks.database

import android.net.Uri

class Profile {
    @JvmField var host = ""
    @JvmField var remotePort = 8388
    @JvmField var name: String? = null

    companion object {
        /** The profile in the link [match]; null when it names no host. ([feature]'s settings are not modelled.) */
        @JvmStatic
        fun a(feature: Profile?, match: MatchResult): Profile? {
            val uri = Uri.parse(match.value)
            val host = uri.host ?: return null
            return Profile().apply { this.host = host; if (uri.port > 0) remotePort = uri.port; name = uri.fragment }
        }
    }
}
