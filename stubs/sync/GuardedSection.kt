// Stand-in for the datatransport runtime's SynchronizationGuard.CriticalSection (here sync.GuardedSection):
// a block run under the event store's guard. Only the members the apps call.
package sync

fun interface GuardedSection<T> {
    fun execute(): T
}
