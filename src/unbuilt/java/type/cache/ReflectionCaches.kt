/*
 * Builds four shared caches, one for each factory instance: plain and nullable class lookups, and
 * plain and nullable lookups by class with a type list. Each cache is a PrimaryCache when
 * WriteRequest.enabled is true and a FallbackCache otherwise. Callers choose a cache by whether
 * they need the nullable variant and whether a type list is involved.
 */
package type.cache

import caching.JobState
import caching.ParametrizedCache
import caching.PrimaryCache
import caching.FallbackCache
import caching.WriteRequest
import typeref.KClassRef

object ReflectionCaches {

    /**
     * WriteRequest.enabled is read only once, when this object is first initialized. Changing it
     * later does not swap any of these caches.
     */
    val clazzCache: JobState<KClassRef<*>, Any?> =
        if (WriteRequest.enabled) {
            PrimaryCache(ClazzFactory.CLAZZ_FACTORY)
        } else {
            FallbackCache(ClazzFactory.CLAZZ_FACTORY)
        }

    val nullableClazzCache: JobState<KClassRef<*>, Any?> =
        if (WriteRequest.enabled) {
            PrimaryCache(ClazzFactory.NULLABLE_CLAZZ_FACTORY)
        } else {
            FallbackCache(ClazzFactory.NULLABLE_CLAZZ_FACTORY)
        }

    val typesCache: ParametrizedCache<KClassRef<*>, List<*>, Any?> =
        if (WriteRequest.enabled) {
            PrimaryCache(ClazzTypesFactory.TYPE_LIST_FACTORY)
        } else {
            FallbackCache(ClazzTypesFactory.TYPE_LIST_FACTORY)
        }

    val nullableTypesCache: ParametrizedCache<KClassRef<*>, List<*>, Any?> =
        if (WriteRequest.enabled) {
            PrimaryCache(ClazzTypesFactory.NULLABLE_TYPE_LIST_FACTORY)
        } else {
            FallbackCache(ClazzTypesFactory.NULLABLE_TYPE_LIST_FACTORY)
        }

}
