/*
 * Runs application start-up: init passes the application to AppInitializer and then starts
 * removing old log files on an IO task without waiting for it. Also holds an application reference
 * and a debug flag for the whole process.
 */
package com.norbelia.total

import android.annotation.SuppressLint
import android.app.Application
import com.norbelia.total.utils.AGFileUtils
import com.norbelia.total.utils.CoroutineTask
import unnamed.AppInitializer

@SuppressLint("StaticFieldLeak")
object AGBase {

    /**
     * Reading this before it is assigned throws, since lateinit has no default.
     */
    lateinit var mContext: Application

    var mDebug = false

    private fun initLog(application: Application) {
        // The cleanup runs off the calling thread, so init returns before it finishes.
        CoroutineTask.runIOTask {
            // Failures while removing old log files are ignored
            runCatching {
                AGFileUtils.deleteOldLogFile(application)
            }
        }
    }

    fun init(application: Application) {
        AppInitializer.init(application)
        initLog(application)
    }
}
