/*
 * Reads the pixel width and height from a context's current display metrics.
 */
package utils

import android.content.Context

/** The screen's size in pixels. */
object ScreenUtils {

    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels
}
