// Stand-in for an ad SDK's placement (here adapi.AdSlot): the id its ads are kept under.
package adapi

class AdSlot(val id: String)
