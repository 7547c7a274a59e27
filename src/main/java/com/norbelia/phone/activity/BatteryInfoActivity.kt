/*
 * Shows a one-time snapshot of the device's battery state as a scrollable list of label and value
 * rows, with a copy action for the whole list and for each row. onCreate calls loadBatteryInfo,
 * which reads the sticky battery-changed broadcast and BatteryManager, turns each reading into
 * text, and stores the results in the batteryInfo map. ComposeContent then reads that map to build
 * the rows, and both copy paths format entries as "label: value" before each copy runs inside
 * AGVipUtils.vipFunction.
 */
package com.norbelia.phone.activity

import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbelia.total.ui.compose.AGBack
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.CopyTextUtils
import com.norbelia.phone.R.string as StringIds
import unnamed.InfoItem

class BatteryInfoActivity : BatteryInfoBaseActivity() {

    /**
     * This is a plain field and not Compose state, so reassigning it after composition would not
     * redraw the list. mapOf keeps insertion order, which fixes the row order, and two labels that
     * resolve to the same string would merge into one row.
     */
    private var batteryInfo: Map<String, String> = emptyMap()

    @Composable
    override fun ComposeContent() {
        AGBack(
            topBarTitle = StringIds.B,
            actions = { buildCopyAction() },
            content = { buildInfoContent() },
        )
    }

    @Composable
    private fun RowScope.buildCopyAction() {
        Icon(
            imageVector = Icons.Default.CopyAll,
            contentDescription = stringResource(StringIds.W),
            modifier = Modifier.clickable(onClick = ::vipCopyAllInfo),
        )
    }

    @Composable
    private fun ColumnScope.buildInfoContent() {
        LazyColumn {
            buildInfoList()
        }
    }

    private fun vipCopyAllInfo() {
        AGVipUtils.vipFunction(this@BatteryInfoActivity) {
            copyAllInfo()
        }
    }

    private fun copyAllInfo() {
        // Rows are joined with newlines in map order, for example "C-label: 90%\nt-label: ...".
        val content = batteryInfo.entries.joinToString("\n") { "${it.key}: ${it.value}" }
        CopyTextUtils.copyTextToBoardAndShowOk(this@BatteryInfoActivity, content)
    }

    private fun LazyListScope.buildInfoList() {
        items(batteryInfo.size) { index -> buildInfoItem(index) }
    }

    @Composable
    private fun LazyItemScope.buildInfoItem(index: Int) {
        // elementAt walks the entry set from the start for each row, which relies on the stable
        // order of the map.
        val entry = batteryInfo.entries.elementAt(index)
        InfoItem(
            title = entry.key,
            desc = entry.value,
            onClick = { vipCopyEntry(entry) }
        )
    }

    private fun vipCopyEntry(entry: Map.Entry<String, String>) {
        AGVipUtils.vipFunction(this@BatteryInfoActivity) {
            copyEntry(entry)
        }
    }

    private fun copyEntry(entry: Map.Entry<String, String>) {
        val content = "${entry.key}: ${entry.value}"
        CopyTextUtils.copyTextToBoardAndShowOk(this@BatteryInfoActivity, content)
    }

    private fun loadBatteryInfo() {
        val bm = getSystemService(BATTERY_SERVICE) as? android.os.BatteryManager
        // With a null receiver this only returns the last sticky battery intent and registers
        // nothing. If it is null, every extra falls back to the defaults below.
        val intent = registerReceiver(null, IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED))

        val health = intent?.getIntExtra(android.os.BatteryManager.EXTRA_HEALTH, android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN)
            ?: android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN
        val status = intent?.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_UNKNOWN)
            ?: android.os.BatteryManager.BATTERY_STATUS_UNKNOWN
        val plugged = intent?.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, -1) ?: -1
        val present = intent?.getBooleanExtra(android.os.BatteryManager.EXTRA_PRESENT, false) ?: false

        val level = intent?.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = intent?.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1) ?: -1

        // The level is scaled to a percentage, for example level 45 with scale 50 gives 90%. A
        // missing level or a scale of 0 gives the X0 string, which avoids dividing by zero.
        val levelText =
            if (level >= 0 && scale > 0) "${(level * 100f / scale).toInt()}%" else getString(StringIds.X0)

        val voltage = intent?.getIntExtra(android.os.BatteryManager.EXTRA_VOLTAGE, 0) ?: 0
        // Reported in tenths of a degree Celsius
        val temperature = intent?.getIntExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0
        val technology = intent?.getStringExtra(android.os.BatteryManager.EXTRA_TECHNOLOGY)

        val healthText = when (health) {
            android.os.BatteryManager.BATTERY_HEALTH_GOOD -> getString(StringIds.w)
            android.os.BatteryManager.BATTERY_HEALTH_OVERHEAT -> getString(StringIds.y)
            android.os.BatteryManager.BATTERY_HEALTH_DEAD -> getString(StringIds.v)
            android.os.BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> getString(StringIds.x)
            android.os.BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> getString(StringIds.A)
            android.os.BatteryManager.BATTERY_HEALTH_COLD -> getString(StringIds.u)
            else -> getString(StringIds.z)
        }

        val statusText = when (status) {
            android.os.BatteryManager.BATTERY_STATUS_CHARGING -> getString(StringIds.D)
            android.os.BatteryManager.BATTERY_STATUS_DISCHARGING -> getString(StringIds.E)
            android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING -> getString(StringIds.G)
            android.os.BatteryManager.BATTERY_STATUS_FULL -> getString(StringIds.F)
            else -> getString(StringIds.H)
        }

        // Unplugged (-1) and any plug type not listed here, such as dock, fall to Y0.
        val pluggedText = when (plugged) {
            android.os.BatteryManager.BATTERY_PLUGGED_AC -> getString(StringIds.k1)
            android.os.BatteryManager.BATTERY_PLUGGED_USB -> getString(StringIds.m1)
            android.os.BatteryManager.BATTERY_PLUGGED_WIRELESS -> getString(StringIds.n1)
            else -> getString(StringIds.Y0)
        }

        // The capacity property may be unsupported, so only positive values count. Anything else,
        // or any thrown error, gives X0.
        val ratePercentText = try {
            val rate = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) ?: -1
            if (rate > 0) "${rate}%" else getString(StringIds.X0)
        } catch (t: Throwable) {
            getString(StringIds.X0)
        }

        // Temperature 305 shows as 30.5°C. When the intent is missing, temperature and voltage
        // show 0.0°C and 0 mV rather than X0.
        batteryInfo = mapOf(
            getString(StringIds.C) to levelText,
            getString(StringIds.t) to healthText,
            getString(StringIds.T) to statusText,
            getString(StringIds.S) to pluggedText,
            getString(StringIds.J) to "${temperature / 10.0}°C",
            getString(StringIds.K) to "$voltage mV",
            getString(StringIds.I) to (technology ?: getString(StringIds.X0)),
            getString(StringIds.s) to ratePercentText,
            getString(StringIds.k0) to getString(if (present) StringIds.w else StringIds.X0),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per creation, so the values are not refreshed while the screen stays
        // open.
        loadBatteryInfo()
    }
}
