// Stand-in for the shadowsocks core library (com.github.shadowsocks.acl): the member the app
// calls, the line an ACL file uses to include the rules found at a URL.
package com.github.shadowsocks.acl

import java.net.URL

class Acl {
    companion object {
        @JvmStatic
        fun a(url: URL): String = "#IMPORT_URL <" + url + ">"
    }
}
