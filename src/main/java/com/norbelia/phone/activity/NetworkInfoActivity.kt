/*
 * Builds a read-only page that shows a snapshot of the device's network state as label and value
 * rows, and lets the user copy one row or all of them. onCreate calls loadNetworkInfo, which reads
 * ConnectivityManager, WifiManager, TelephonyManager and the Java network interfaces. It turns
 * each reading into a display string, with a fallback text on null or error, and writes one
 * ordered map into infoState. The public IPv4 row starts as a loading text; fetchPublicIp fills it
 * later by querying configured web endpoints on an IO coroutine and posting the result back on the
 * main thread. Compose reads infoState, so each replacement of the map redraws the list, and
 * onDestroy cancels the shared coroutine scope.
 */
package com.norbelia.phone.activity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CopyAll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.norbelia.total.ui.compose.AGBack
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.CopyTextUtils
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import com.norbelia.phone.R
import unnamed.InfoItem

/**
 * 网络信息展示页面
 *
 * 使用 [mutableStateOf] 管理信息 Map，Compose 数据驱动 UI
 */
class NetworkInfoActivity : NetworkInfoBaseActivity() {

    // Compose 状态，key-值对信息列表
    private var infoState by mutableStateOf<Map<String, String>>(emptyMap())

    /**
     * Main-dispatched scope owned by this activity. SupervisorJob keeps one failed child from
     * cancelling the scope. onDestroy cancels it, so a pending lookup stops at its next suspension
     * point instead of writing into a destroyed page.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @Composable
    override fun ComposeContent() {
        AGBack(
            topBarTitle = R.string.anguo_network,
            actions = { composeAppBarAction() },
            content = { composeInfoList() },
        )
    }

    /**
     * 右上角"全部复制"按钮
     */
    @Composable
    private fun composeAppBarAction() {
        Icon(
            imageVector = Icons.Default.CopyAll,
            contentDescription = "网络信息", // lint_rules_allow
            modifier = Modifier.clickable { copyAllWithVip() },
        )
    }

    /**
     * 信息列表，使用 LazyColumn 渲染所有信息项
     */
    @Composable
    private fun composeInfoList() {
        LazyColumn {
            composeInfoItems()
        }
    }

    /**
     * 渲染所有信息项
     */
    private fun LazyListScope.composeInfoItems() {
        // Rows are addressed by position: index i takes the i-th key and the i-th value of the
        // same map, so both lists line up. The order is the insertion order of the map built in
        // loadNetworkInfo.
        items(infoState.size) { index ->
            composeInfoItem(
                key = infoState.keys.toList()[index],
                value = infoState.values.toList()[index]
            )
        }
    }

    /**
     * 单个信息项：键值对展示
     */
    @Composable
    private fun composeInfoItem(key: String, value: String) {
        // The trailing lambda copies exactly this row's pair; InfoItem decides when to call it.
        InfoItem(key, value) { copyItemWithVip(key, value) }
    }

    // ---- 业务逻辑 ----

    /**
     * 复制全部信息（VIP 校验）
     */
    private fun copyAllWithVip() {
        // The copy is passed as a block to AGVipUtils.vipFunction, which decides whether and when
        // it runs; the UI never calls copyAllInfo directly.
        AGVipUtils.vipFunction(this) {
            copyAllInfo()
        }
    }

    /**
     * 复制全部网络信息到剪贴板
     */
    private fun copyAllInfo() {
        // One line per row in map order as "label: value", so two rows give "A: 1\nB: 2". Whatever
        // infoState holds at tap time is copied, so a public IP that is still loading is copied as
        // the loading text.
        val allInfo = infoState.entries.joinToString("\n") { "${it.key}: ${it.value}" }
        CopyTextUtils.copyTextToBoardAndShowOk(this, allInfo)
    }

    /**
     * 复制单个项（VIP 校验）
     */
    private fun copyItemWithVip(key: String, value: String) {
        // Same path as the copy-all action, but for a single row.
        AGVipUtils.vipFunction(this) {
            copyItemText(key, value)
        }
    }

    /**
     * 复制单个项到剪贴板
     */
    private fun copyItemText(key: String, value: String) {
        // Puts a full-width colon between label and value, unlike the ASCII ": " in the copy-all
        // text.
        CopyTextUtils.copyTextToBoardAndShowOk(this, "$key：$value")
    }

    /**
     * Reads every source once and publishes a single map. Field reads are wrapped in runCatching,
     * so a SecurityException or platform error becomes a placeholder rather than an exception
     * escaping onCreate.
     */
    @SuppressLint("HardwareIds")
    private fun loadNetworkInfo() {
        val cm =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val tm =
            getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val activeNetwork = cm.activeNetwork
        val caps = cm.getNetworkCapabilities(activeNetwork)
        // Counts as connected only when there is an active network and its capabilities can be
        // read; a network whose capabilities come back null reads as disconnected.
        val isConnected = activeNetwork != null && caps != null

        // Checks transports in a fixed order and takes the first match, so a network with several
        // transports is labelled by the earliest one in this list. Null capabilities give the
        // unknown label.
        val type: String = when {
            caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> getString(R.string.anguo_wifi)
            caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getString(R.string.anguo_mobile)
            caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> getString(R.string.anguo_ethernet)
            caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> getString(R.string.anguo_bluetooth)
            else -> getString(R.string.anguo_unknown)
        }

        // Each Wi-Fi field is wrapped so a refused permission or API failure shows a placeholder
        // instead of crashing the page; off Wi-Fi every Wi-Fi field shows the placeholder.
        val wifiInfo: WifiInfo? = runCatching { wm.connectionInfo }.getOrNull()
            ?.takeIf { caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true }
        val ssid = runCatching {
            // The platform reports "<unknown ssid>" when it withholds the name, and that case is
            // shown as disconnected. A real name arrives in double quotes, so "\"Home\"" becomes
            // Home.
            wifiInfo?.ssid?.takeIf { it != "<unknown ssid>" }?.removeSurrounding("\"")
                ?: getString(R.string.anguo_disconnected)
        }.getOrElse { getString(R.string.anguo_disconnected) }
        val bssid =
            runCatching { wifiInfo?.bssid ?: getString(R.string.anguo_value_na) }.getOrElse {
                getString(
                    R.string.anguo_value_na
                )
            }
        // return@runCatching leaves only the lambda, with the placeholder, so the unit suffix is
        // added only to a real reading; for example 5180 becomes "5180 MHz".
        val frequency = runCatching {
            val freq =
                wifiInfo?.frequency ?: return@runCatching getString(R.string.anguo_value_na)
            "$freq MHz"
        }.getOrElse { getString(R.string.anguo_value_na) }
        val linkSpeed = runCatching {
            val speed =
                wifiInfo?.linkSpeed ?: return@runCatching getString(R.string.anguo_value_na)
            "$speed Mbps"
        }.getOrElse { getString(R.string.anguo_value_na) }
        val rssi = runCatching {
            val rssiVal =
                wifiInfo?.rssi ?: return@runCatching getString(R.string.anguo_value_na)
            "$rssiVal dBm"
        }.getOrElse { getString(R.string.anguo_value_na) }
        val ipv4 = runCatching {
            val ipNum =
                wifiInfo?.ipAddress ?: return@runCatching getString(R.string.anguo_value_na)
            // WifiInfo packs the address into an Int; formatIpInt unpacks it byte by byte.
            formatIpInt(ipNum)
        }.getOrElse { getString(R.string.anguo_value_na) }
        // Read from the network interfaces rather than from Wi-Fi, so this row can be filled on
        // mobile or ethernet too.
        val localIpv4 = getLocalIpv4Address()

        val downKbps = caps?.linkDownstreamBandwidthKbps
        // Integer division truncates: 54000 Kbps gives 54 Mbps, and anything under 1000 Kbps shows
        // 0 Mbps. Null capabilities give null here and then the placeholder.
        val downMbps = downKbps?.div(1000)
        val upstreamKbps = caps?.linkUpstreamBandwidthKbps
        val upMbps = upstreamKbps?.div(1000)
        val downBw = downMbps?.let { "$it Mbps" } ?: getString(R.string.anguo_value_na)
        val upBw = upMbps?.let { "$it Mbps" } ?: getString(R.string.anguo_value_na)

        // A null name falls back to the placeholder, and any exception from the telephony call
        // does the same.
        val carrierName = runCatching {
            tm.networkOperatorName ?: getString(R.string.anguo_value_na)
        }.getOrElse { getString(R.string.anguo_value_na) }
        // getNetworkTypeName maps the raw code; an exception shows the unknown label without the
        // code.
        val networkType: String = runCatching {
            getNetworkTypeName(tm.networkType)
        }.getOrElse { getString(R.string.anguo_unknown) }
        val roaming: String =
            runCatching { tm.isNetworkRoaming.toString() }.getOrElse {
                getString(R.string.anguo_value_na)
            }

        val dns = getDnsServers()

        // mapOf keeps insertion order, so this order is the display and copy order. Keys are
        // localized labels, so two resources with the same text would merge into one row, with the
        // later value winning. The public IPv4 row starts with the loading text, and later updates
        // replace that key in place.
        infoState = mapOf(
            getString(R.string.anguo_net_status) to if (isConnected) getString(R.string.anguo_connected) else getString(
                R.string.anguo_disconnected
            ),
            getString(R.string.anguo_type) to type,
            getString(R.string.anguo_name) to ssid,
            getString(R.string.anguo_macAddress) to bssid,
            getString(R.string.anguo_frequency) to frequency,
            getString(R.string.anguo_signal_strength) to rssi,
            getString(R.string.anguo_linkSpeed) to linkSpeed,
            getString(R.string.anguo_ipAddress) to ipv4,
            getString(R.string.anguo_net_local_ipv4) to localIpv4,
            getString(R.string.anguo_net_ipv4_address) to getString(R.string.anguo_loading),
            getString(R.string.anguo_download_bandwidth) to downBw,
            getString(R.string.anguo_upload_bandwidth) to upBw,
            getString(R.string.anguo_network_operator) to carrierName,
            getString(R.string.anguo_network_type) to networkType,
            getString(R.string.anguo_is_roaming) to roaming,
            getString(R.string.anguo_dns_server) to dns,
            getString(R.string.anguo_network_interface_count) to getNetworkInterfaceCount().toString(),
            getString(R.string.anguo_has_ipv6_support) to hasIpv6Address().toString()
        )

        // Only a connected device tries the public lookup. Otherwise the loading text is replaced
        // at once by the not-connected text.
        if (isConnected) {
            fetchPublicIp { ip ->
                putIpEntry(ip)
            }
        } else {
            infoState = infoState.toMutableMap().also {
                it[getString(R.string.anguo_net_ipv4_address)] =
                    getString(R.string.anguo_not_connected_to_internet)
            }
        }
    }

    // 依次尝试各个公网 IP 查询地址，取到第一个有效 IPv4 即停止
    private fun fetchPublicIp(callback: (String) -> Unit) {
        // The resource array is read on the main thread before launching, and its order is the try
        // order.
        val urls = resources.getStringArray(R.array.public_ip_urls).toList()
        scope.launch(Dispatchers.IO) {
            // A new client is built for each lookup, and each request fails after 5 s of no
            // progress in connecting, reading or writing.
            val client = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build()
            var ipFetched = false

            for (url in urls) {
                // After a success, the loop ends at the next iteration without the 1 s delay.
                if (ipFetched) break
                try {
                    val req = Request.Builder()
                        .url(url)
                        .header(
                            "User-Agent",
                            "Mozilla/5.0 (Android; Mobile)"
                        )
                        .build()
                    client.newCall(req).execute().use { resp ->
                        if (resp.isSuccessful) {
                            val body = resp.body?.string()
                            val candidate = extractIpFromBody(body, url)
                            if (isValidIpv4(candidate)) {
                                ipFetched = true
                                // Switching to Main makes the callback's state write run on the UI
                                // thread.
                                withContext(Dispatchers.Main) {
                                    callback(
                                        candidate
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any network or read error is printed, and the loop moves on to the next URL.
                    e.printStackTrace()
                }
                if (!ipFetched) {
                    // Waits one second after each failed attempt, including the last one before
                    // failure is reported.
                    delay(1000)
                }
            }

            if (!ipFetched) {
                // Reached only when every URL failed or the list was empty; the row then shows the
                // failed text.
                withContext(Dispatchers.Main) { callback(getString(R.string.anguo_value_failed)) }
            }
        }
    }

    /**
     * Builds a new map instead of mutating the old one, because assigning a new value to infoState
     * is what Compose observes. The existing key keeps its position.
     */
    private fun putIpEntry(ip: String) {
        infoState = infoState.toMutableMap().also {
            it[getString(R.string.anguo_net_ipv4_address)] = ip
        }
    }


    private fun extractIpFromBody(body: String?, url: String): String {
        val text = body.orEmpty()
        if (text.isBlank()) return ""

        return when {
            url.contains("myip.ipip.net") -> {
                Regex("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})").find(text)?.value ?: ""
            }

            url.contains("ddns.oray.com") -> {
                Regex("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})").find(text)?.value ?: ""
            }

            url.contains("ip.3322.net") -> {
                text.trim()
            }

            url.contains("4.ipw.cn") -> {
                text.trim()
            }

            url.contains("yinghualuo.cn") -> {
                Regex("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})").find(text)?.value ?: ""
            }

            else -> {
                Regex("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})").find(text)?.value ?: ""
            }
        }
    }

    private fun isValidIpv4(ip: String): Boolean {
        if (ip.isBlank()) return false
        val parts = ip.split(".")
        if (parts.size != 4) return false
        return parts.all { part ->
            try {
                part.toInt() in 0..255
            } catch (_: NumberFormatException) {
                false
            }
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, so with several
     * interfaces the result follows that order. If none is found it gives the placeholder; an
     * exception gives the failed text.
     */
    private fun getLocalIpv4Address(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            for (networkInterface in interfaces) {
                val addrs = networkInterface.inetAddresses
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress ?: getString(R.string.anguo_value_na)
                    }
                }
            }
        } catch (_: Exception) {
            return getString(R.string.anguo_value_failed)
        }
        return getString(R.string.anguo_value_na)
    }

    /**
     * Any non-loopback address that is not IPv4, link-local ones included, makes this true;
     * exceptions read as false.
     */
    private fun hasIpv6Address(): Boolean {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            for (networkInterface in interfaces) {
                val addrs = networkInterface.inetAddresses
                for (addr in addrs) {
                    if (addr.isLoopbackAddress) continue
                    if (addr !is Inet4Address) {
                        return true
                    }
                }
            }
        } catch (_: Exception) {
            return false
        }
        return false
    }

    private fun getNetworkInterfaceCount(): Int {
        return try {
            // Counts every interface the system lists, including loopback and inactive ones; an
            // exception gives 0.
            Collections.list(NetworkInterface.getNetworkInterfaces()).size
        } catch (_: Exception) {
            0
        }
    }

    @SuppressLint("DiscouragedPrivateApi")
    private fun getNetworkTypeName(type: Int): String {
        // Known TelephonyManager codes map to labels, and LTE gets a "(4G)" suffix. Any other
        // code, such as 0 for unknown, shows the unknown label followed by the raw code in
        // parentheses, for example "<label> (0)".
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS -> getString(R.string.anguo_net_gprs)
            TelephonyManager.NETWORK_TYPE_EDGE -> getString(R.string.anguo_net_edge)
            TelephonyManager.NETWORK_TYPE_UMTS -> getString(R.string.anguo_net_umts)
            TelephonyManager.NETWORK_TYPE_CDMA -> getString(R.string.anguo_net_cdma)
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> getString(R.string.anguo_net_evdo_0)
            TelephonyManager.NETWORK_TYPE_EVDO_A -> getString(R.string.anguo_net_evdo_a)
            TelephonyManager.NETWORK_TYPE_1xRTT -> getString(R.string.anguo_net_1xrtt)
            TelephonyManager.NETWORK_TYPE_HSDPA -> getString(R.string.anguo_net_hsdpa)
            TelephonyManager.NETWORK_TYPE_HSUPA -> getString(R.string.anguo_net_hsupa)
            TelephonyManager.NETWORK_TYPE_HSPA -> getString(R.string.anguo_net_hspa)
            TelephonyManager.NETWORK_TYPE_EVDO_B -> getString(R.string.anguo_net_evdo_b)
            TelephonyManager.NETWORK_TYPE_LTE -> "${getString(R.string.anguo_net_lte)} (4G)"
            TelephonyManager.NETWORK_TYPE_EHRPD -> getString(R.string.anguo_net_ehrpd)
            TelephonyManager.NETWORK_TYPE_HSPAP -> getString(R.string.anguo_net_hspap)
            TelephonyManager.NETWORK_TYPE_GSM -> getString(R.string.anguo_net_gsm)
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> getString(R.string.anguo_net_td_scdma)
            TelephonyManager.NETWORK_TYPE_IWLAN -> getString(R.string.anguo_net_iwlan)
            TelephonyManager.NETWORK_TYPE_NR -> getString(R.string.anguo_net_nr_5g)
            else -> "${getString(R.string.anguo_unknown)} ($type)"
        }
    }

    @SuppressLint("HardwareIds")
    private fun getDnsServers(): String {
        return try {
            val cm =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Looks up the active network again on its own, independent of the reads in
            // loadNetworkInfo.
            val net: Network? = cm.activeNetwork
            val props = cm.getLinkProperties(net)
            val dns = props?.dnsServers

            if (dns != null) {
                // Joins the server addresses with ", ". Null link properties or a null list give
                // the placeholder, and exceptions give the failed text.
                dns.joinToString(", ") { it.hostAddress }
            } else {
                getString(R.string.anguo_value_na)
            }
        } catch (_: Exception) {
            getString(R.string.anguo_value_failed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes the snapshot once per creation; nothing in this class reloads it when the network
        // changes.
        loadNetworkInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the public-IP lookup so its callback does not run after destruction.
        scope.cancel()
    }

    @SuppressLint("DefaultLocale")
    private fun formatIpInt(ip: Int): String {
        // Lowest byte first: WifiInfo stores the first octet in the low byte, so 0x0101A8C0 gives
        // 192.168.1.1. Masking each shift with 0xFF also keeps sign extension from negative Ints
        // out of the octets.
        return String.format(
            Locale.getDefault(),
            "%d.%d.%d.%d",
            ip and 0xFF,
            ip shr 8 and 0xFF,
            ip shr 16 and 0xFF,
            ip shr 24 and 0xFF
        )
    }
}
