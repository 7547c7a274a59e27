package com.norbelia.phone

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norbelia.phone.activity.SplashActivity
import ip.IpServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import weather.WeatherServer
import java.time.Duration

/**
 * The README's start command, not a test (surefire leaves it out unless named with -Dtest):
 * starts the weather and public-IP stand-ins and the app from its launcher, prints what the screen
 * shows, and with -Dtap=<entry> taps that main-menu entry, or with -Dopen=<activity class> starts that
 * screen by intent (with the "main_activity" extra, and -Dtitle / -Durl as "title" / "url"), and prints
 * the screen that opens and the one it goes on to, if any. The phone and location permissions count
 * as granted; the screen is tall enough for whole lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The servers start before the splash, so the app's first requests reach them. A second
        // start does nothing.
        WeatherServer.start(app.getString(com.norbelia.total.R.string.weather_base_url))
        IpServer.start(app.resources.getStringArray(R.array.public_ip_urls).first())
        // Granted beforehand, so permission requests are answered at once; nothing here would
        // answer the system's question.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = AppDriver.next(splash)
        show(main)
        // A blank property counts as unset. If both are given, -Dtap wins.
        val entry = System.getProperty("tap")?.takeIf { it.isNotBlank() }
        val screen = System.getProperty("open")?.takeIf { it.isNotBlank() }
        when {
            entry != null -> AppDriver.click(main, entry)
            screen != null -> main.startActivity(
                Intent(main, Class.forName(screen)).putExtra("main_activity", MainActivity::class.java).apply {
                    System.getProperty("title")?.let { putExtra("title", it) }
                    System.getProperty("url")?.let { putExtra("url", it) }
                },
            )
            else -> return
        }
        val opened = AppDriver.next(main)
        repeat(100) { AppDriver.idle(); Thread.sleep(20) } // lets what the screen loads arrive
        show(opened)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // lets the ad stand-in answer
        // Only a start with a component is followed, so a permission question is not printed as a
        // screen.
        if (shadowOf(opened).peekNextStartedActivity()?.component != null) show(AppDriver.next(opened))
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        // If the driver cannot read the screen, the visible view tree is read instead.
        val texts = runCatching { AppDriver.texts(activity) }.getOrElse { viewTexts(activity.window.decorView) }
        texts.forEach { println("  $it") }
    }

    private fun viewTexts(view: View): List<String> = when {
        // A hidden view hides its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { viewTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
