package com.norbelia.total.utils

import android.content.Context
import utils.LogUtils

object AGFileUtils {

    /** Deletes every file of the log folder except today's log. */
    fun deleteOldLogFile(context: Context) {
        val today = LogUtils.logFile(context).name
        // listFiles() returns null when the folder is missing; then nothing is deleted.
        LogUtils.logDir(context).listFiles()?.filter { it.name != today }?.forEach { it.delete() }
    }
}
