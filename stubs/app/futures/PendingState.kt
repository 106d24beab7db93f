// Stand-in for the future state R8 merged into DispatchTask kind 10: the state of a cancelled future.
package app.futures

class PendingState(@JvmField val cause: Throwable?)
