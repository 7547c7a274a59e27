package com.norbelia.total.utils

import java.util.concurrent.TimeUnit

object AGTimeUtils {

    /** A duration in milliseconds as days, hours, minutes and seconds: "1天2小时3分4秒", days left out when none. */
    fun formatUptime(millis: Long): String {
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        // Each part is taken modulo the next larger unit: 93,784,000 ms gives 1天2小时3分4秒. A
        // negative input gives negative parts.
        val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        val time = "${hours}小时${minutes}分${seconds}秒"
        return if (days > 0) "${days}天$time" else time
    }
}
