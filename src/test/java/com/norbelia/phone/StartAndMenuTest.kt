/*
 * Robolectric tests that take the app from its splash screen to the main menu and check which
 * screen each menu entry starts, including the permission question and the denial toast for the
 * two phone entries. They also check the start-up clean-up of log files and a few fixed series
 * results. Each menu test builds a new splash through mainMenu and uses the MainActivity it hands
 * over. It clicks labels through AppDriver and reads the started intents off the activity's
 * shadow, and each read removes one intent from that queue.
 */
package com.norbelia.phone

import android.Manifest
import android.app.Application
import com.norbelia.fix.ZYPModuleProcessorSeries
import com.norbelia.phone.activity.AppManagerActivity
import com.norbelia.phone.activity.BasicInfoActivity
import com.norbelia.phone.activity.BatteryInfoActivity
import com.norbelia.phone.activity.NetworkInfoActivity
import com.norbelia.phone.activity.PhoneStatusActivity
import com.norbelia.phone.activity.ReadPhoneNumberActivity
import com.norbelia.phone.activity.SplashActivity
import com.norbelia.total.AnGuo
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
import utils.LogUtils
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartAndMenuTest {

    /**
     * A getter, so each test reads the application Robolectric built for it rather than one kept
     * from an earlier test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshCompose() = AppDriver.resetComposeDispatcher()

    /**
     * Menu labels in menu order: the first six start a screen at once, and the last two ask for
     * permissions first.
     */
    private val entries = listOf("设备信息", "系统信息", "硬件信息", "电池信息", "网络信息", "应用管理", "手机状态", "手机号码")

    /**
     * setup() runs the splash through its start-up callbacks, and the cast fails if it hands over
     * to anything but MainActivity.
     */
    private fun mainMenu(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue("the splash finishes", splash.isFinishing)
        return AppDriver.next(splash) as MainActivity
    }

    /** The screens [activity] opened since last asked (the system's permission question has no component). */
    private fun opened(activity: MainActivity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    @Test
    fun splashHandsOverToTheMainMenuWithItsEightEntries() {
        val texts = AppDriver.texts(mainMenu())
        // Filtering keeps only the labels, so other texts such as the title are ignored, but the
        // order and a single copy of each label are still checked.
        assertEquals(entries, texts.filter { it in entries })
        // The title comes before every other text.
        assertEquals("手机信息", texts.first())
    }

    @Test
    fun eachPlainEntryOpensItsScreen() {
        val main = mainMenu()
        // Each click's intent is read before the next click, so every label is paired with the
        // screen it started.
        val opened = entries.take(6).map { entry ->
            AppDriver.click(main, entry)
            // The first three labels all start BasicInfoActivity, as the expected list below
            // shows.
            shadowOf(main).nextStartedActivity.component!!.className
        }
        assertEquals(
            listOf(BasicInfoActivity::class, BasicInfoActivity::class, BasicInfoActivity::class,
                BatteryInfoActivity::class, NetworkInfoActivity::class, AppManagerActivity::class).map { it.java.name },
            opened,
        )
    }

    @Test
    fun phoneStatusOpensOnlyWhenGranted() {
        val main = mainMenu()
        AppDriver.click(main, "手机状态")
        // Only the phone-state permission is asked for.
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        AppDriver.answerPermissions(main, false)
        assertEquals("未授予读取手机状态权限", ShadowToast.getTextOfLatestToast())
        // On denial only the toast appears, and no screen is started.
        assertEquals(emptyList<String>(), opened(main))

        // Once granted at the application level, the second click starts the screen without a new
        // answer being given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        AppDriver.click(main, "手机状态")
        assertEquals(listOf(PhoneStatusActivity::class.java.name), opened(main))
    }

    @Test
    fun phoneNumbersNeedBothPermissions() {
        val main = mainMenu()
        AppDriver.click(main, "手机号码")
        // One of the two answers is a denial, which is enough to keep the screen closed.
        AppDriver.answerPermissions(main, true, false)
        assertEquals("未授予读取手机号码权限", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), opened(main))

        AppDriver.click(main, "手机号码")
        AppDriver.answerPermissions(main, true, true)
        assertEquals(listOf(ReadPhoneNumberActivity::class.java.name), opened(main))
    }

    @Test
    fun startDeletesOldLogFilesAndKeepsTodays() {
        val dir = LogUtils.logDir(app).apply { mkdirs() }
        // Named for a past day, so start-up should treat it as old.
        val old = File(dir, "2020-01-01.log").apply { writeText("old") }
        LogUtils.log("today")
        val today = LogUtils.logFile(app)
        AnGuo.init(app)
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to five seconds, because the deletion may finish after init
        // returns.
        while (old.exists() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse("old log deleted", old.exists())
        // Today's file survives init and still holds the line logged before it.
        assertTrue("today's log kept", today.readText().contains("today"))
    }

    @Test
    fun seriesGiveWhatTheirCommentsSay() {
        val series = ZYPModuleProcessorSeries()
        // Each series is checked against a fixed expected total.
        assertEquals(10050, series.computeSeries1())
        assertEquals(5950, series.computeSeries2())
        assertEquals(8150, series.computeSeries6())
        assertEquals(54200, series.computeSeries28())
    }
}
