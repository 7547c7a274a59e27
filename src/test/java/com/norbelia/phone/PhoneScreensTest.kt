/*
 * Robolectric tests for the phone information screens: device, battery, network, app manager,
 * phone status and phone numbers. Each test feeds system services through Robolectric shadows,
 * opens a screen and reads its semantics tree through AppDriver. It then checks rows, toasts, the
 * clipboard and started activities. Copying is checked both for a non-VIP user, who is sent to the
 * share screen, and for a VIP user. The after hook resets the VIP flag.
 */
package com.norbelia.phone

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.norbelia.phone.activity.AppManagerActivity
import com.norbelia.phone.activity.BasicInfoActivity
import com.norbelia.phone.activity.BatteryInfoActivity
import com.norbelia.phone.activity.NetworkInfoActivity
import com.norbelia.phone.activity.PhoneStatusActivity
import com.norbelia.phone.activity.ReadPhoneNumberActivity
import com.norbelia.total.activity.AGShareGetVipActivity
import com.norbelia.total.utils.AGFormatUtils
import com.norbelia.total.utils.AGTimeUtils
import ip.IpServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import utils.LoginManager

/**
 * A 4000 dp tall window keeps the long lists from being cut off, so every row can be composed and
 * read in one pass.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h4000dp")
class PhoneScreensTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Tests build Compose screens, so the shared dispatcher is rebound to the current
     * Choreographer before each one.
     */
    @Before
    fun freshCompose() = AppDriver.resetComposeDispatcher()

    @After
    fun notVip() = LoginManager.setVipForTest(false)

    /**
     * No intent extras: every screen here opens plainly and is taken through create up to resumed.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** The list's rows as label to value, the top bar's title left out. */
    private fun rows(activity: Activity): Map<String, String> =
        AppDriver.texts(activity).drop(1).chunked(2).associate { it[0] to it[1] }

    /**
     * Null when the clipboard has no primary clip.
     */
    private fun clipboard(): String? =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /**
     * Taps whatever shows label and requires the 已复制 toast. Returns the clipboard's first item as
     * text.
     */
    private fun copiedAfter(activity: Activity, label: String): String? {
        AppDriver.click(activity, label)
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        return clipboard()
    }

    @Test
    fun deviceInfoShowsEveryRowInOrder() {
        // Level 3 of scale 4 shows as 75%, while the capacity property of 88 feeds a separate row,
        // so the test can tell the two sources apart.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 4),
        )
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 88)
        val rows = rows(open(BasicInfoActivity::class.java))
        assertEquals(
            listOf("制造商", "型号", "安卓版本", "CPU 架构", "主板", "设备代号", "系统指纹", "硬件", "编译主机", "产品名",
                "语言", "国家/地区", "分辨率", "可用内存", "总内存", "可用存储", "总存储", "屏幕分辨率", "电池容量",
                "电池健康", "电量", "电池电压", "电池温度", "电池技术", "电池在位", "充电状态", "充电方式", "内核版本",
                "开机时长", "版本号", "User-Agent", "屏幕密度"),
            rows.keys.toList(),
        )
        assertEquals(Build.MODEL, rows["型号"])
        assertEquals("75%", rows["电量"])
        assertEquals("88%", rows["电池容量"])
        // Width and height come from the test's qualifier, 411 by 4000, at Robolectric's default
        // density, where one dp is one pixel.
        assertEquals("411 x 4000", rows["屏幕分辨率"])
    }

    @Test
    fun sizesAndUptimesAreFormatted() {
        // Sizes below 1024 stay in whole bytes; 1536 is 1.5 × 1024, giving 1.50 KB; 3 shl 30 is
        // three times 2^30, giving 3.00 GB. 61 000 ms is 1 min 1 s; 90 061 000 ms is 86 400 000 +
        // 3 600 000 + 60 000 + 1 000, or 1 day, 1 h, 1 min and 1 s.
        assertEquals("1023 B", AGFormatUtils.formatSize(1023))
        assertEquals("1.50 KB", AGFormatUtils.formatSize(1536))
        assertEquals("3.00 GB", AGFormatUtils.formatSize(3L shl 30))
        assertEquals("0小时1分1秒", AGTimeUtils.formatUptime(61_000))
        assertEquals("1天1小时1分1秒", AGTimeUtils.formatUptime(90_061_000))
    }

    @Test
    fun copyIsForVipOnly() {
        val screen = open(BasicInfoActivity::class.java)
        // A non-VIP tap copies nothing and opens the share-for-VIP screen instead.
        AppDriver.click(screen, "复制全部")
        assertNull(clipboard())
        assertEquals(AGShareGetVipActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // As VIP, copy-all joins label:value pairs with newlines, while copying one row uses a
        // full-width colon.
        LoginManager.setVipForTest(true)
        assertTrue(copiedAfter(screen, "复制全部")!!.startsWith("制造商:${Build.MANUFACTURER}\n型号:${Build.MODEL}\n"))
        assertEquals("型号：${Build.MODEL}", copiedAfter(screen, "型号"))
        // None of the VIP copies started an activity.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun batteryRowsComeFromTheBroadcast() {
        // Every battery extra is set. Level 45 of scale 50 shows as 90%, and a temperature of 315
        // in tenths of a degree shows as 31.5°C.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_PRESENT, true),
        )
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 88)
        val screen = open(BatteryInfoActivity::class.java)
        assertEquals(
            mapOf("电量" to "90%", "电池健康" to "过热", "充电状态" to "充电中", "充电方式" to "USB", "电池温度" to "31.5°C",
                "电池电压" to "4200 mV", "电池技术" to "Li-ion", "电量百分比" to "88%", "电池在位" to "良好"),
            rows(screen),
        )
        // On this screen, copying one row uses an ASCII colon and a space, unlike the device
        // screen's full-width colon.
        LoginManager.setVipForTest(true)
        assertEquals("电池温度: 31.5°C", copiedAfter(screen, "电池温度"))
        assertTrue(copiedAfter(screen, "复制全部")!!.startsWith("电量: 90%\n电池健康: 过热\n"))
    }

    @Test
    fun batteryWithoutBroadcastShowsPlaceholders() {
        // With no sticky battery broadcast, each row falls back to its placeholder, and
        // temperature and voltage read zero.
        assertEquals(
            mapOf("电量" to "不可用", "电池健康" to "未知", "充电状态" to "未知", "充电方式" to "未接电源", "电池温度" to "0.0°C",
                "电池电压" to "0 mV", "电池技术" to "不可用", "电量百分比" to "不可用", "电池在位" to "不可用"),
            rows(open(BatteryInfoActivity::class.java)),
        )
    }

    @Test
    fun networkWithoutConnectionSaysSoForThePublicIp() {
        // A null active network makes the screen report no connection. The public address row
        // already shows the no-internet text when first read.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val screen = open(NetworkInfoActivity::class.java)
        val rows = rows(screen)
        assertEquals(
            listOf("网络状态", "网络类型", "Wi-Fi 名称", "BSSID", "频率", "信号强度", "连接速度", "Wi-Fi IP 地址",
                "本机 IPv4 地址", "公网 IPv4 地址", "下行带宽", "上行带宽", "运营商", "移动网络制式", "是否漫游",
                "DNS 服务器", "网络接口数量", "支持 IPv6"),
            rows.keys.toList(),
        )
        assertEquals("未连接", rows["网络状态"])
        assertEquals("未知", rows["网络类型"])
        assertEquals("未连接到互联网", rows["公网 IPv4 地址"])
        // Single-row copies use a full-width colon. The copy-all button, labelled 网络信息 here, joins
        // rows with an ASCII colon and a space.
        LoginManager.setVipForTest(true)
        assertEquals("公网 IPv4 地址：未连接到互联网", copiedAfter(screen, "公网 IPv4 地址"))
        assertTrue(copiedAfter(screen, "网络信息")!!.startsWith("网络状态: 未连接\n网络类型: 未知\n"))
    }

    @Test
    fun networkPublicIpIsWhatTheLookUpAnswersOrTheFailureText() {
        // IpServer answers on the first configured public-IP URL, and the screen shows what it
        // returns. After the server stops, a new screen's lookup fails and shows 获取失败.
        IpServer.start(app.resources.getStringArray(R.array.public_ip_urls).first())
        val screen = open(NetworkInfoActivity::class.java)
        AppDriver.waitFor("the public IP") { rows(screen)["公网 IPv4 地址"] == "127.0.0.1" }
        IpServer.stop()
        val failed = open(NetworkInfoActivity::class.java)
        AppDriver.waitFor("the failure text") { rows(failed)["公网 IPv4 地址"] == "获取失败" }
    }

    /**
     * Installs a package with version 2.1 and uses label as both its name and its non-localized
     * label. system sets FLAG_SYSTEM; launcher registers a MAIN/LAUNCHER activity so the app can
     * be started.
     */
    private fun installApp(label: String, pkg: String, system: Boolean, launcher: Boolean) {
        val info = PackageInfo().apply {
            packageName = pkg
            versionName = "2.1"
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                sourceDir = "/data/app/$pkg/base.apk"
                name = label
                nonLocalizedLabel = label
                flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
            }
        }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(info)
        if (launcher) {
            val main = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    /**
     * The list may arrive after the screen opens, so waitFor idles until the 全部应用 label shows.
     */
    private fun loaded(screen: AppManagerActivity): List<String> {
        AppDriver.waitFor("the app list") { "全部应用" in AppDriver.texts(screen) }
        return AppDriver.texts(screen)
    }

    /** The three counts: all, user and system apps. */
    private fun counts(texts: List<String>) = texts.subList(texts.indexOf("全部应用") - 1, texts.indexOf("系统应用") + 1)
        .filterIndexed { i, _ -> i % 2 == 0 }

    @Test
    fun appManagerListsSearchesAndFiltersApps() {
        installApp("Banana", "com.example.banana", system = false, launcher = true)
        installApp("apple", "com.example.apple", system = true, launcher = false)
        val screen = open(AppManagerActivity::class.java)
        val texts = loaded(screen)
        // Both installed apps and the app under test are listed in this order. The counts 3, 2 and
        // 1 show the app under test counts as a user app.
        assertEquals(listOf("apple", "Banana", "手机信息"), texts.filter { it in setOf("apple", "Banana", "手机信息") })
        assertEquals(listOf("3", "2", "1"), counts(texts))

        // The search ignores case and matches package names: COM.EXAMPLE keeps both installed
        // apps, giving counts of 2, 1 and 1.
        AppDriver.type(screen, "COM.EXAMPLE")
        assertEquals(listOf("2", "1", "1"), counts(AppDriver.texts(screen)))
        // The switch limits the list to user apps, which drops the system app apple and brings the
        // system count to 0.
        AppDriver.toggle(screen)
        val userOnly = AppDriver.texts(screen)
        assertEquals(listOf("1", "1", "0"), counts(userOnly))
        assertFalse("apple" in userOnly)
        assertTrue("Banana" in userOnly)
    }

    @Test
    fun appManagerLaunchesAndOpensSettings() {
        installApp("apple", "com.example.apple", system = true, launcher = false)
        installApp("Banana", "com.example.banana", system = false, launcher = true)
        val screen = open(AppManagerActivity::class.java)
        loaded(screen)
        LoginManager.setVipForTest(true)

        // apple is listed first and has no launcher activity, so the first 启动 button toasts that
        // it cannot start. Both 设置 and a tap on the row open its app details settings.
        AppDriver.click(screen, "启动")
        assertEquals("该应用无法启动", ShadowToast.getTextOfLatestToast())
        AppDriver.click(screen, "设置")
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.example.apple", settings.dataString)
        AppDriver.click(screen, "apple")
        assertEquals("package:com.example.apple", shadowOf(screen).nextStartedActivity.dataString)

        // After filtering to banana, the only 启动 button left launches that app through its
        // launcher activity.
        AppDriver.type(screen, "banana")
        AppDriver.click(screen, "启动")
        assertEquals("com.example.banana", shadowOf(screen).nextStartedActivity.component!!.packageName)
    }

    private fun telephony() = shadowOf(app.getSystemService(TelephonyManager::class.java))

    @Test
    fun phoneStatusShowsEveryRowAfterThePermission() {
        // READ_PHONE_STATE is granted before the screen opens, so the rows fill in at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        telephony().apply {
            setDeviceId("860000000000001")
            setSimOperatorName("中国移动")
            setNetworkCountryIso("cn")
            setNetworkOperator("46000")
            setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
            setPhoneType(TelephonyManager.PHONE_TYPE_GSM)
            setSimState(TelephonyManager.SIM_STATE_READY)
            setServiceState(ServiceState().apply { state = ServiceState.STATE_IN_SERVICE })
            setCallState(TelephonyManager.CALL_STATE_RINGING)
            setVoiceMailNumber("+8613800000000")
            setDeviceSoftwareVersion("01")
        }
        val screen = open(PhoneStatusActivity::class.java)
        val rows = rows(screen)
        assertEquals(
            listOf("Android ID", "设备标识 (IMEI/MEID)", "IMEI", "用户标识 (IMSI)", "序列号", "主板名称", "无线电固件版本",
                "SIM 运营商", "网络国家代码", "网络运营商代码", "网络类型", "手机制式", "SIM 卡状态", "服务状态", "通话状态",
                "是否漫游", "语音信箱号码", "设备软件版本", "基带版本"),
            rows.keys.toList(),
        )
        assertEquals("860000000000001", rows["设备标识 (IMEI/MEID)"])
        // The shadow has a device id but no IMEI, so the IMEI row shows 无法获取 while the device id
        // row shows the set value.
        assertEquals("无法获取", rows["IMEI"])
        // Rows 7 to 17 are the telephony values set above, in row order; roaming reads false
        // because nothing set it.
        assertEquals(
            listOf("中国移动", "cn", "46000", "LTE (4G)", "GSM", "就绪", "服务正常", "响铃中", "false", "+8613800000000", "01"),
            rows.values.toList().subList(7, 18),
        )
        LoginManager.setVipForTest(true)
        assertEquals("SIM 运营商：中国移动", copiedAfter(screen, "SIM 运营商"))
        // Copy-all on this screen joins each label and value with an ASCII colon and no space.
        assertTrue(copiedAfter(screen, "复制全部")!!.contains("\nSIM 运营商:中国移动\n网络国家代码:cn\n"))
    }

    @Test
    fun phoneStatusRowsThatAreRefusedSayUnavailable() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        telephony().setDeviceId("860000000000001")
        telephony().setVoiceMailNumber("+8613800000000")
        // Turning off the shadow's phone-state permission makes the checked reads throw, so those
        // rows fall back to 无法获取.
        telephony().setReadPhoneStatePermission(false)
        val rows = rows(open(PhoneStatusActivity::class.java))
        assertEquals("无法获取", rows["设备标识 (IMEI/MEID)"])
        assertEquals("无法获取", rows["语音信箱号码"])
    }

    @Test
    fun phoneScreensOpenedBeforeThePermissionAnswerFillInOnGrantAndStayEmptyOnDenial() {
        telephony().setSimOperatorName("中国移动")
        // With no permission granted, the screen asks for it and shows no rows until it is
        // answered.
        val status = open(PhoneStatusActivity::class.java)
        assertEquals(emptyMap<String, String>(), rows(status))
        // Granting fills in the rows without reopening the screen.
        AppDriver.answerPermissions(status, true)
        assertEquals("中国移动", rows(status)["SIM 运营商"])

        val numbers = open(ReadPhoneNumberActivity::class.java)
        // The number screen asks for two permissions. Refusing either one gives the refusal toast
        // and an empty list, and copy-all then copies an empty string.
        AppDriver.answerPermissions(numbers, true, false)
        assertEquals("权限被拒绝", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyMap<String, String>(), rows(numbers))
        LoginManager.setVipForTest(true)
        assertEquals("", copiedAfter(numbers, "复制全部"))
    }

    @Test
    fun phoneNumbersPerSimOrTheNoSimRow() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val subscriptions = shadowOf(app.getSystemService(SubscriptionManager::class.java))
        // With no active subscriptions, the list is a single SIM 卡 row.
        subscriptions.setActiveSubscriptionInfoList(null)
        assertEquals(mapOf("SIM 卡" to "未检测到 SIM 卡"), rows(open(ReadPhoneNumberActivity::class.java)))

        // Subscriptions with ids 3 and 7 become SIM 1 and SIM 2 in list order, each showing the
        // number set for its id.
        subscriptions.setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(3).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(7).buildSubscriptionInfo(),
        )
        subscriptions.setPhoneNumber(3, "13800000003")
        subscriptions.setPhoneNumber(7, "13900000007")
        val screen = open(ReadPhoneNumberActivity::class.java)
        assertEquals(mapOf("SIM 1" to "13800000003", "SIM 2" to "13900000007"), rows(screen))
        // A new screen shows 无法获取号码 for the empty number, while the screen opened earlier keeps
        // the number it already read, as the copies below show.
        subscriptions.setPhoneNumber(7, "")
        assertEquals("无法获取号码", rows(open(ReadPhoneNumberActivity::class.java))["SIM 2"])
        LoginManager.setVipForTest(true)
        assertEquals("SIM 2：13900000007", copiedAfter(screen, "SIM 2"))
        assertEquals("SIM 1:13800000003\nSIM 2:13900000007", copiedAfter(screen, "复制全部"))
    }
}
