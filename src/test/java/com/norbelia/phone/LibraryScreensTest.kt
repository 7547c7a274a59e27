/*
 * Robolectric tests for the shared library screens: the web page, the more-functions menu,
 * weather, share-for-VIP and both splash screens. Each test builds an activity up to resumed,
 * drives it through views, shadows or AppDriver, and checks what it shows, toasts or starts.
 * Before each test the Compose dispatcher is reset and WeatherServer is started on the configured
 * weather base URL. After each test the VIP flag is turned off so it cannot leak into the next
 * one.
 */
package com.norbelia.phone

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.norbelia.total.R
import com.norbelia.total.activity.AGMoreFunctionActivity
import com.norbelia.total.activity.AGShareGetVipActivity
import com.norbelia.total.activity.AGWeatherActivity
import com.norbelia.total.activity.WebViewAcitivity
import com.norbelia.total.ads.splash.SplashAdmobActivity
import com.norbelia.total.ads.splash.SplashPangolinActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.LoginManager
import weather.WeatherServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LibraryScreensTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // This must run before any Compose screen is built; otherwise the first frame can wait
        // forever on a Choreographer callback that was dropped.
        AppDriver.resetComposeDispatcher()
        WeatherServer.start(app.getString(R.string.weather_base_url))
    }

    @After
    fun notVip() = LoginManager.setVipForTest(false)

    /**
     * setClass points the intent at the given activity and keeps any extras already on it; setup
     * takes the activity through create up to resumed and visible.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun webPageShowsItsTitleAndUrlAndBackWalksTheHistory() {
        // The title extra becomes the action bar title, and the url extra is the first URL the web
        // view loads.
        val screen = open(WebViewAcitivity::class.java, Intent().putExtra("title", "帮助").putExtra("url", "https://example.org/a"))
        assertEquals("帮助", (screen as AppCompatActivity).supportActionBar!!.title)
        assertEquals("https://example.org/a", shadowOf(screen.mWebView).lastLoadedUrl)
        // Progress below 100 keeps the page's progress bar visible; reaching 100 hides it.
        val pageLoad = shadowOf(screen.mWebView).webChromeClient!!
        pageLoad.onProgressChanged(screen.mWebView, 40)
        assertEquals(View.VISIBLE, screen.mWebView.progressBar.visibility)
        pageLoad.onProgressChanged(screen.mWebView, 100)
        assertEquals(View.GONE, screen.mWebView.progressBar.visibility)

        // With two history entries, the first back key press goes back one page and is consumed.
        // The second finds no earlier page and finishes the screen.
        shadowOf(screen.mWebView).pushEntryToHistory("https://example.org/a")
        shadowOf(screen.mWebView).pushEntryToHistory("https://example.org/b")
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, null))
        assertEquals(1, shadowOf(screen.mWebView).goBackInvocations)
        assertFalse(screen.isFinishing)
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun toolbarArrowClosesTheScreen() {
        val screen = open(WebViewAcitivity::class.java)
        (0 until screen.mToolbar.childCount).map(screen.mToolbar::getChildAt).single { it is ImageButton }.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun moreFunctionsOpenWeatherCurrencyAndMarket() {
        val screen = open(AGMoreFunctionActivity::class.java)
        assertEquals("更多功能", screen.supportActionBar!!.title)
        // The screen asks for the status bar to be shown, so the statusBars bit must be set among
        // the requested visible types.
        assertTrue(screen.window.insetsController!!.requestedVisibleTypes and WindowInsets.Type.statusBars() != 0)
        assertEquals("the banner's place for a user who is not ad-free", 1, screen.mBinding.flAbout.childCount)

        // Weather opens AGWeatherActivity. With no calculator installed, the currency entry opens
        // its store page instead, and the visible market entry opens a store page too.
        screen.mBinding.llWeatherLocation.performClick()
        assertEquals(AGWeatherActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.mBinding.llCurrency.performClick()
        assertEquals("market://details?id=com.norbelia.calculator", shadowOf(screen).nextStartedActivity.dataString)
        assertEquals(View.VISIBLE, screen.mBinding.llMarket.visibility)
        screen.mBinding.llMarket.performClick()
        assertEquals("market://details?id=com.norbelia.market", shadowOf(screen).nextStartedActivity.dataString)

        // Once a launchable activity is registered for the calculator package, the same currency
        // tap starts that activity directly.
        val calculator = ComponentName("com.norbelia.calculator", "com.norbelia.calculator.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(calculator)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            calculator, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        screen.mBinding.llCurrency.performClick()
        assertEquals(calculator, shadowOf(screen).nextStartedActivity.component)
    }

    /**
     * Replaces the whole meta-data bundle of the app's own package info, so keys from an earlier
     * call do not survive. Values must be Booleans or Strings; anything else fails the cast.
     */
    private fun setMetaData(vararg values: Pair<String, Any>) {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = Bundle().apply {
            values.forEach { (key, value) -> if (value is Boolean) putBoolean(key, value) else putString(key, value as String) }
        }
    }

    @Test
    fun theMarketEntryFollowsTheBuildsChannel() {
        // The channel meta-data value picks which package the market entry's store page names.
        setMetaData("channel" to "partner")
        val partner = open(AGMoreFunctionActivity::class.java)
        partner.mBinding.llMarket.performClick()
        assertEquals("market://details?id=com.norbelia.phone", shadowOf(partner).nextStartedActivity.dataString)

        // market_hidden set to true hides the market entry entirely.
        setMetaData("channel" to "internal", "market_hidden" to true)
        assertEquals(View.GONE, open(AGMoreFunctionActivity::class.java).mBinding.llMarket.visibility)
    }

    @Test
    fun adFreeUsersGetNoBanner() {
        // A VIP user gets nothing in flAbout, where other users get one banner view.
        LoginManager.setVipForTest(true)
        assertEquals(0, open(AGMoreFunctionActivity::class.java).mBinding.flAbout.childCount)
    }

    /**
     * A GPS fix at the given coordinates, stamped with the current wall-clock time.
     */
    private fun located(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lon
        time = System.currentTimeMillis()
    }

    @Test
    fun weatherShowsTheDefaultPlaceThenTheNearestToEachLocation() {
        // Both location permissions are granted up front, so no permission request interrupts the
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(AGWeatherActivity::class.java).setup()
        val screen = controller.get()
        // Before any location is known, the weather shown is for the default place. waitFor keeps
        // idling the main looper while the WeatherServer request completes.
        AppDriver.waitFor("the default weather") { text(screen, R.id.tv_city) == "北京" }
        assertEquals("18", text(screen, R.id.tv_temperature))
        assertEquals("温度：9℃ - 22℃", text(screen, R.id.tv_temperature_range))
        assertEquals("空气质量：良", text(screen, R.id.tv_air))
        assertEquals("北风 12km/h 3级", text(screen, R.id.tv_wind))
        // The location marker stays hidden while the weather is for the default place.
        assertEquals(View.GONE, screen.binding.ivLocation.visibility)

        // A simulated fix switches the shown place to the nearest one and reveals the marker.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(located(31.3, 121.5))
        AppDriver.waitFor("the weather where the phone is") { text(screen, R.id.tv_city) == "上海" }
        assertEquals(View.VISIBLE, screen.binding.ivLocation.visibility)
        assertEquals("多云", text(screen, R.id.tv_weather))

        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // While the screen runs, exactly one distinct listener is registered; pausing and stopping
        // the screen removes all of them.
        assertEquals(1, locations.getLocationUpdateListeners().distinct().size)
        controller.pause().stop()
        assertTrue("updates stop with the screen", locations.getLocationUpdateListeners().isEmpty())
    }

    @Test
    fun weatherWithoutLocationPermissionSaysSo() {
        val screen = open(AGWeatherActivity::class.java)
        // Answers the screen's two requested permissions, the first refused and the second
        // granted. One refusal is enough for the toast, and the city stays empty.
        AppDriver.answerPermissions(screen, false, true)
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast())
        assertEquals("", text(screen, R.id.tv_city))
    }

    @Test
    fun weatherServiceFailureIsToasted() {
        // With the server stopped, the weather request fails. The finally block restarts it so
        // later tests still find it.
        WeatherServer.stop()
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            open(AGWeatherActivity::class.java)
            AppDriver.waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == "天气获取失败" }
        } finally {
            WeatherServer.start(app.getString(R.string.weather_base_url))
        }
    }

    @Test
    fun shareForVipSharesTheApp() {
        val screen = open(AGShareGetVipActivity::class.java)
        // The share button starts a chooser wrapping an ACTION_SEND intent whose text ends with
        // the app's store link.
        AppDriver.click(screen, "分享给好友")
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("market://details?id=com.norbelia.phone"))
    }

    /**
     * main_activity tells both splash screens which activity comes next, and post_id names the ad;
     * post_id may be null.
     */
    private fun splash(cls: Class<out Activity>, postId: String?): Activity =
        open(cls, Intent().putExtra("main_activity", MainActivity::class.java).putExtra("post_id", postId))

    /** What [screen] started, once the ad stand-in has answered. */
    private fun startedBy(screen: Activity): List<String> {
        // Advances the main looper's clock by one second so delayed callbacks run. It then drains
        // every activity the screen has started since the last read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return generateSequence { shadowOf(screen).nextStartedActivity }.map { it.component!!.className }.toList()
    }

    @Test
    fun splashAdsGoOnToTheMainScreenOnceWhenThereIsNoAd() {
        // Each pair is a splash class and its ad id, null included. Every case must start the main
        // screen exactly once and finish.
        for ((cls, postId) in listOf(
            SplashAdmobActivity::class.java to "ad-1", SplashPangolinActivity::class.java to "ad-1",
            SplashPangolinActivity::class.java to null,
        )) {
            val screen = splash(cls, postId)
            // Splash screens hide the status bar, so its bit must be absent from the requested
            // visible types.
            assertEquals("full screen: no status bar", 0, screen.window.insetsController!!.requestedVisibleTypes and WindowInsets.Type.statusBars())
            assertEquals(listOf(MainActivity::class.java.name), startedBy(screen))
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun skipGoesOnAtOnce() {
        for (cls in listOf(SplashAdmobActivity::class.java, SplashPangolinActivity::class.java)) {
            val screen = splash(cls, "ad-1")
            // Skip starts the main screen at once and finishes. startedBy then finding nothing
            // shows that later callbacks do not start it a second time.
            screen.findViewById<View>(R.id.skip_button).performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            assertTrue(screen.isFinishing)
            assertEquals(emptyList<String>(), startedBy(screen))
        }
    }
}
