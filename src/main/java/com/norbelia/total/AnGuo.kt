package com.norbelia.total

import android.app.Activity
import android.app.Application
import android.content.Intent

/** The shared library's entry: set up at application start, and the hand-over from a splash. */
object AnGuo {

    fun init(application: Application) {
        AGBase.init(application)
    }

    /** Opens [main] and closes the splash [activity]. */
    fun startMain(activity: Activity, main: Class<out Activity>) {
        // Finishing the splash takes it off the back stack, so Back from [main] does not return to
        // it.
        activity.startActivity(Intent(activity, main))
        activity.finish()
    }
}
