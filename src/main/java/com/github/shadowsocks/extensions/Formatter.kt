/*
 * Turns byte counts into rounded, human-readable size and rate strings using 1024-based units, and
 * turns milliseconds into an hours:minutes:seconds clock string.
 */
package com.github.shadowsocks.extensions

import java.util.Locale

/**
 * With bits set, the value is multiplied by 8 first; %.0f rounds half up, so 1536 bytes gives 1.5,
 * shown as "2 KB", or "12 Kb" in bits.
 */
fun formatSpeed(speed: Long, bits: Boolean = false): String {
    val d = speed.toDouble() * (if (bits) 8 else 1)
    return when {
        d < kb -> String.format(Locale.ENGLISH, "%.0f ${if (bits) "b" else "B"}", d)
        d < mb -> String.format(Locale.ENGLISH, "%.0f K${if (bits) "b" else "B"}", d / kb)
        d < gb -> String.format(Locale.ENGLISH, "%.0f M${if (bits) "b" else "B"}", d / mb)
        else -> String.format(Locale.ENGLISH, "%.0f G${if (bits) "b" else "B"}", d / gb)
    }
}

fun formatSpeedPerSec(speed: Long, bits: Boolean = false): String {
    val d = speed.toDouble() * (if (bits) 8 else 1)
    return when {
        d < kb -> String.format(Locale.ENGLISH, "%.0f ${if (bits) "b" else "B"}/s", d)
        d < mb -> String.format(Locale.ENGLISH, "%.0f K${if (bits) "b" else "B"}/s", d / kb)
        d < gb -> String.format(Locale.ENGLISH, "%.0f M${if (bits) "b" else "B"}/s", d / mb)
        else -> String.format(Locale.ENGLISH, "%.0f G${if (bits) "b" else "B"}/s", d / gb)
    }
}

private const val kb = 1024
private const val mb = kb * 1024
private const val gb = mb * 1024



/**
 * Hours are not wrapped at 24, so 3723000 ms gives 01:02:03 and 100 hours prints as 100:00:00.
 */
fun formatTime(milliseconds: Long): String {
    val hours = milliseconds / (60 * 60 * 1000)
    val minutes = (milliseconds % (60 * 60 * 1000)) / (60 * 1000)
    val seconds = (milliseconds % (60 * 1000)) / 1000
    return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
}
