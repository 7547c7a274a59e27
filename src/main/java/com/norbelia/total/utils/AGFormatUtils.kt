/*
 * Turns byte counts into text using 1024-based units up to PB.
 */
package com.norbelia.total.utils

import java.util.Locale

object AGFormatUtils {

    private val units = arrayOf("KB", "MB", "GB", "TB", "PB")

    /** A byte count in binary units: 512 -> "512 B", 1536 -> "1.50 KB". */
    fun formatSize(size: Long): String {
        if (size < 1024) return "$size B"
        var value = size.toDouble()
        var unit = -1
        // Divides by 1024 until the value is below 1024 or the unit reaches PB: 1536 takes one
        // step, to 1.5 at index 0, which gives "1.50 KB".
        while (value >= 1024 && unit < units.lastIndex) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit])
    }
}
