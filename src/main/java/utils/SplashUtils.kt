package utils

import android.app.Activity

object SplashUtils {

    /** Records that the user skipped the splash ad of [activity]. */
    fun onSkipClicked(activity: Activity) {
        // The parameter tells which splash screen's skip was tapped, by simple class name.
        EventUtils.onEvent("开屏跳过", mapOf("screen" to activity.javaClass.simpleName))
    }
}
