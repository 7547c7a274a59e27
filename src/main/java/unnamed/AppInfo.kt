package unnamed

import android.graphics.drawable.Drawable

/** One installed package as the app manager lists it. */
data class AppInfo(
    val appName: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val installTime: Long,
    val updateTime: Long,
    val appSize: Long,
    val isSystemApp: Boolean,
    val targetSdk: Int,
    val minSdk: Int,
    val dataDir: String,
    val sourceDir: String,
    val icon: Drawable?,
)
