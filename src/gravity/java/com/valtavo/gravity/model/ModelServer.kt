package com.valtavo.gravity.model

/** A server group of the list, as the split-tunnelling screen names it. */
typealias ModelServer = ServersResponse.Servers
