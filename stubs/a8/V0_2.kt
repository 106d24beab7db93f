// Stand-in for gRPC's ManagedClientTransport.Listener (merged name a8.V0_2): the type of a transport's listener.
package a8

interface V0_2
