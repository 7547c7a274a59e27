package utils

import android.annotation.SuppressLint
import android.content.Context

object BarUtils {

    /** The navigation bar's height in pixels, 0 where the system names none. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    fun getNavBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the framework has no such dimen; that case counts as no
        // bar.
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id != 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
