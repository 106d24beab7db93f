/*
 * Builds a new SemaphoreSegment from an id and previous segment, with 0 as the third argument,
 * through one shared instance.
 */
package app.semaphore

class CreateSegmentRefCopy : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) =
        SemaphoreSegment(id, prev, 0)
    companion object {
        val instance = CreateSegmentRefCopy()
    }
}
