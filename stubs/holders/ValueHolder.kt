// Stand-in for the library holder whose value DelegatingAdapter.supply hands out (here holders.ValueHolder).
package holders

class ValueHolder(@JvmField val value: Any?)
