/*
 * Collects device, display, memory, storage and battery details once in onCreate and stores them
 * in phoneInfoMap, keyed by localized label. The Compose screen renders that map as a list in the
 * map's own order, with a copy-all button in the top bar and a tap action on each row. Both copy
 * paths go first through AGVipUtils.vipFunction and then through CopyTextUtils. Every display and
 * copy path reads phoneInfoMap, so onCreate must assign it before any of them runs.
 */
package com.norbelia.phone.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.util.DisplayMetrics
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbelia.total.common.AGConstant
import com.norbelia.total.ui.compose.AGBack
import com.norbelia.total.utils.AGFormatUtils
import com.norbelia.total.utils.AGTimeUtils
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.CopyTextUtils
import java.util.Locale
import com.norbelia.phone.R.string as Strings
import unnamed.InfoItem

class BasicInfoActivity : BasicInfoBaseActivity() {

    /**
     * Assigned once in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     * The insertion order of mapOf sets both the list order and the copy-all order.
     */
    private lateinit var phoneInfoMap: Map<String, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed object in place instead of returning a value.
        activityManager.getMemoryInfo(memoryInfo)
        val displayMetrics = DisplayMetrics()
        // getMetrics likewise writes pixel sizes and density into displayMetrics in place.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val batteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // Available and total storage are both measured on the data directory.
        val storageStat = StatFs(Environment.getDataDirectory().path)
        // Milliseconds since boot, including time spent in deep sleep.
        val uptime = SystemClock.elapsedRealtime()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Registering with a null receiver registers nothing and just returns the last sticky
        // battery broadcast. That result can be null, so every read below uses safe calls.
        val batteryStatus: Intent? =
            IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
                this.registerReceiver(null, ifilter)
            }

        // Battery Health
        val batteryHealth = when (batteryStatus?.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)) {
            BatteryManager.BATTERY_HEALTH_GOOD -> getString(Strings.battery_health_good)
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> getString(Strings.battery_health_overheat)
            BatteryManager.BATTERY_HEALTH_DEAD -> getString(Strings.battery_health_dead)
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> getString(Strings.battery_health_over_voltage)
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> getString(Strings.battery_health_unspecified_failure)
            BatteryManager.BATTERY_HEALTH_COLD -> getString(Strings.battery_health_cold)
            else -> getString(Strings.battery_health_other)
        }

        // Charging State
        val chargingState = when (batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
            BatteryManager.BATTERY_STATUS_CHARGING -> getString(Strings.battery_status_charging)
            BatteryManager.BATTERY_STATUS_DISCHARGING -> getString(Strings.battery_status_discharging)
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> getString(Strings.battery_status_not_charging)
            BatteryManager.BATTERY_STATUS_FULL -> getString(Strings.battery_status_full)
            else -> getString(Strings.battery_status_other)
        }

        // Battery Level
        val batteryLevel = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val batteryScale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val batteryLevelText = if (batteryLevel >= 0 && batteryScale > 0) {
            ((batteryLevel.toFloat() / batteryScale.toFloat()) * 100).toInt().toString() + "%"
        } else {
            getString(Strings.not_available)
        }

        // Battery Voltage
        val batteryVoltage = batteryStatus?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)

        // Battery Temperature
        val batteryTemperature =
            (batteryStatus?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10.0

        // Battery Technology
        val batteryTechnology =
            batteryStatus?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: getString(Strings.not_available)

        // Battery Present
        val batteryPresent =
            batteryStatus?.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false)

        // Battery Charging Source
        val chargingSource =
            when (batteryStatus?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
                BatteryManager.BATTERY_PLUGGED_AC -> getString(Strings.charging_source_ac)
                BatteryManager.BATTERY_PLUGGED_USB -> getString(Strings.charging_source_usb)
                BatteryManager.BATTERY_PLUGGED_WIRELESS -> getString(Strings.charging_source_wireless)
                else -> getString(Strings.charging_source_other)
            }

        // Keys are localized labels, so if two resources resolve to the same text, mapOf keeps the
        // later value at the earlier key's position. Available storage is available blocks times
        // block size, e.g. 1,000,000 × 4096 = 4,096,000,000 bytes before formatting.
        phoneInfoMap = mapOf(
            getString(Strings.manufacturer) to Build.MANUFACTURER,
            getString(Strings.model) to Build.MODEL,
            getString(Strings.android_version) to Build.VERSION.RELEASE,
            getString(Strings.cpu_architecture) to (System.getProperty("os.arch") ?: getString(Strings.not_available)),
            getString(Strings.board) to Build.BOARD,
            getString(Strings.device) to Build.DEVICE,
            getString(Strings.fingerprint) to Build.FINGERPRINT,
            getString(Strings.hardware) to Build.HARDWARE,
            getString(Strings.host) to Build.HOST,
            getString(Strings.product) to Build.PRODUCT,
            getString(Strings.language) to Locale.getDefault().language,
            getString(Strings.country) to Locale.getDefault().country,
            getString(Strings.resolution) to
                "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}",
            getString(Strings.available_memory) to
                AGFormatUtils.formatSize(memoryInfo.availMem),
            getString(Strings.total_memory) to
                AGFormatUtils.formatSize(memoryInfo.totalMem),
            getString(Strings.available_storage) to
                AGFormatUtils.formatSize(storageStat.availableBlocksLong * storageStat.blockSizeLong),
            getString(Strings.total_storage) to
                AGFormatUtils.formatSize(storageStat.totalBytes),
            getString(Strings.screen_resolution) to
                "${displayMetrics.widthPixels} x ${displayMetrics.heightPixels}",
            getString(Strings.battery_capacity) to
                "${batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}%",
            getString(Strings.battery_health) to batteryHealth,
            getString(Strings.battery_level) to batteryLevelText,
            getString(Strings.battery_voltage) to "$batteryVoltage mV",
            getString(Strings.battery_temperature) to "$batteryTemperature°C",
            getString(Strings.battery_technology) to batteryTechnology,
            getString(Strings.battery_present) to batteryPresent.toString(),
            getString(Strings.charging_status) to chargingState,
            getString(Strings.charging_source) to chargingSource,
            getString(Strings.os_version) to
                (System.getProperty("os.version") ?: getString(Strings.not_available)),
            getString(Strings.uptime) to AGTimeUtils.formatUptime(uptime),
            getString(Strings.build_id) to Build.ID,
            getString(Strings.user_agent) to AGConstant.userAgent,
            getString(Strings.screen_density) to "${displayMetrics.densityDpi} dpi"
        )
    }

    // 复制所有信息
    private fun copyAllInfoWithVip() {
        // The copy happens only if and when AGVipUtils invokes the lambda.
        AGVipUtils.vipFunction(this) {
            copyAllInfo()
        }
    }

    private fun copyAllInfo() {
        // Each entry becomes "label:value" with an ASCII colon. The lines are joined with newlines
        // in the same order as the on-screen list.
        val collect =
            phoneInfoMap.entries.map { "${it.key}:${it.value}" }
        CopyTextUtils.copyTextToBoardAndShowOk(
            this, collect.joinToString("\n")
        )
    }


    // 复制某一条信息
    private fun copyItemWithVip(k: String, v: String) {
        AGVipUtils.vipFunction(this) {
            copyItem(k, v)
        }
    }

    private fun copyItem(k: String, v: String) {
        // The single-item copy uses a full-width colon, unlike the ASCII colon in copyAllInfo.
        CopyTextUtils.copyTextToBoardAndShowOk(
            this, "$k：$v"
        )

    }

    @Composable
    override fun ComposeContent() {
        // AGBack receives the title resource, the copy-all icon as the top-bar action and the info
        // list as the body.
        AGBack(
            topBarTitle = Strings.basic_info,
            actions = {
                composeCopyButton()
            },
            content = {
                composeInfoList()
            }
        )
    }

    @Composable
    private fun composeCopyButton() {
        Icon(
            imageVector = Icons.Default.CopyAll,
            contentDescription = stringResource(
                Strings.copy_all
            ),
            modifier = Modifier.clickable {
                // Copy-all goes through the same gate as single-item copies.
                copyAllInfoWithVip()
            }
        )
    }

    @Composable
    private fun composeInfoList() {
        LazyColumn {
            // The row count comes from the map size, and each row looks up its entry by position.
            items(phoneInfoMap.size) { index ->
                composeInfoItem(index)
            }
        }
    }

    @Composable
    private fun composeInfoItem(index: Int) {
        // Keys and values are taken from the same map and iterate in the same order, so the same
        // index pairs each label with its value. Both lists are rebuilt on every row composition.
        val key = phoneInfoMap.keys.toList()[index]
        val value = phoneInfoMap.values.toList()[index]
        // Tapping a row copies just that label and value through the gated path.
        InfoItem(key, value) {
            copyItemWithVip(key, value)
        }
    }
}
