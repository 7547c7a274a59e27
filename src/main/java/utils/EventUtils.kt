package utils

/** Records an app event with its parameters in the app's log. */
object EventUtils {

    fun onEvent(name: String, params: Map<String, String> = emptyMap()) {
        // Events only reach logcat and the day's log file, under the tag Event.
        LogUtils.logWithTag("Event", "$name $params")
    }
}
