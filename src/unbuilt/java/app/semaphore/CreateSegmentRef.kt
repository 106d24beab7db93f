/*
 * Creates each SemaphoreSegment from its id and previous segment, always passing 0 as the third
 * argument.
 */
package app.semaphore

class CreateSegmentRef : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) =
        SemaphoreSegment(id, prev, 0)
    companion object {
        val instance = CreateSegmentRef()
    }
}
