package utils

import android.content.Context
import android.util.Log
import com.norbelia.total.AGBase
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Logs to logcat and appends each line to one file a day in the app's log folder. */
object LogUtils {

    private const val TAG = "AnGuo"

    fun logDir(context: Context): File = File(context.filesDir, "log")

    /** Today's log file. */
    fun logFile(context: Context): File =
        File(logDir(context), SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".log")

    fun log(msg: String) = logWithTag(TAG, msg)

    fun logWithTag(tag: String, msg: String) {
        Log.d(tag, msg)
        // File errors are swallowed, so logging never throws; logcat already has the line.
        runCatching {
            // The file is chosen per line, so lines after midnight go to the new day's file.
            val file = logFile(AGBase.mContext)
            file.parentFile?.mkdirs()
            // A fresh SimpleDateFormat each call, since one instance is not thread-safe.
            val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date())
            file.appendText("$time $tag: $msg\n")
        }
    }
}
