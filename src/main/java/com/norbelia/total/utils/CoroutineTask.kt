/*
 * Launches suspend blocks on the IO dispatcher, inside one scope that no screen owns.
 */
package com.norbelia.total.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Background work that outlives any screen. */
object CoroutineTask {

    /**
     * SupervisorJob keeps one failing task from cancelling the others.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun runIOTask(block: suspend CoroutineScope.() -> Unit): Job = ioScope.launch(block = block)
}
