// Stand-in for a gRPC holder merged into DispatchTask kind 15: channel is the channel told it is in use.
package app.reference

class TransportHolder(@JvmField val channel: Any?)
