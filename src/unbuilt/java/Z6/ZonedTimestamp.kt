/*
 * Pairs an epoch time with a time zone. Ordering, equality and hashing all use the time minus the
 * zone's raw offset, so instances in different zones can compare equal. toString formats the
 * lazily built calendar as year-month-day hour:minute:second.
 */
package Z6

import A7.DispatchingFactory

import F8.padToLength

import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * A timestamp with its time zone, compared by its offset-adjusted time.
 */
class ZonedTimestamp(val epochMillis: Long, val timezone: TimeZone) : Comparable<ZonedTimestamp> {

    /**
     * Built without locking, so the first access must not race between threads.
     */
    val calendar = lazy(LazyThreadSafetyMode.NONE, DispatchingFactory(this, 26))

    /**
     * The offset is truncated to whole minutes first: 3,600,000 subtracts 3,600,000, while 90,500
     * subtracts only 60,000.
     */
    val normalizedMillis = epochMillis - timezone.rawOffset / 60000 * 60000

    override fun compareTo(other: ZonedTimestamp) = normalizedMillis.compareTo(other.normalizedMillis)

    override fun equals(other: Any?) = this === other || (other is ZonedTimestamp && normalizedMillis == other.normalizedMillis)

    override fun hashCode(): Int = normalizedMillis.hashCode()

    /**
     * Calendar.MONTH counts from zero, hence the +1.
     */
    override fun toString(): String = (calendar.value as Calendar).let { "${it.get(Calendar.YEAR)}-${padToLength(2, "${it.get(Calendar.MONTH) + 1}")}-${padToLength(2, "${it.get(Calendar.DAY_OF_MONTH)}")} ${padToLength(2, "${it.get(Calendar.HOUR_OF_DAY)}")}:${padToLength(2, "${it.get(Calendar.MINUTE)}")}:${padToLength(2, "${it.get(Calendar.SECOND)}")}" }

    companion object {
        val UTC_ZONE = SimpleTimeZone(0, "UTC")
    }
}
