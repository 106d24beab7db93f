// Stand-in for Glide's connectivity listener (merged name W1.l_2): the listener a NetworkMonitor hands to its
// connectivity monitor; owner is the monitor it belongs to.
package W1

class l_2(@JvmField val owner: Any?)
