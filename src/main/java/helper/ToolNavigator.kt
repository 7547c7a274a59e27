package helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.norbelia.total.activity.AGWeatherActivity

/** Opens the tools the more-functions screen offers. */
object ToolNavigator {

    fun openWeather(context: Context) {
        context.startActivity(Intent(context, AGWeatherActivity::class.java))
    }

    /** Currency conversion lives in the maker's calculator app. */
    fun openCurrency(context: Context) = openApp(context, "com.norbelia.calculator")

    /** Starts the app [packageName] when it is installed, else opens its page in the store. */
    fun openApp(context: Context, packageName: String) {
        // getLaunchIntentForPackage returns null when the app is missing or has no launcher
        // activity; both cases go to the store page.
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
            ?: return openStorePage(context, packageName)
        // NEW_TASK lets a non-Activity context start the app.
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openStorePage(context: Context, packageName: String) {
        val page = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        context.startActivity(page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
