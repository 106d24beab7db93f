// Stand-in for an SDK-internal file source (here fileslave.SlaveSource): where a slave's file came from.
package fileslave

class SlaveSource(val name: String)
