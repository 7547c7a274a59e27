/*
 * Shows the installed packages in a searchable list, with counts and two actions per app: launch
 * it or open its system settings page. onCreate starts a background thread that reads every
 * installed package from PackageManager, turns each one into an AppInfo, sorts them by name and
 * hands the result to the main thread. The full list is kept in allApps. filterApps rebuilds
 * filteredApps from it whenever the search text or the system-app switch changes, and only
 * filteredApps reaches the screen. All screen state is Compose state, so the view swaps from a
 * spinner to the list as soon as isLoading becomes false.
 */
package com.norbelia.phone.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import com.norbelia.phone.R
import com.norbelia.total.ui.compose.AGBack
import com.norbelia.total.utils.AGFormatUtils
import com.norbelia.total.utils.AGVipUtils
import unnamed.AppInfo
import unnamed.ToastUtils
import java.io.File
import java.util.Locale

/**
 * Screen over AppManagerBaseActivity that supplies ComposeContent and keeps the package list, the
 * filter inputs and the loading flag as observable fields.
 */
class AppManagerActivity : AppManagerBaseActivity() {

    /**
     * Reads searchQuery, showSystemApps, isLoading and filteredApps, so any write to those fields
     * recomposes the affected parts of this tree.
     */
    @Composable
    override fun ComposeContent() {
        AGBack(
            topBarTitle = R.string.app_manager,
            actions = {},
            content = {
                Column {
                    // 搜索区域
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        elevation = 4.dp
                    ) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            // Each keystroke goes straight to applySearchQuery, which refilters
                            // the whole list at once, with no delay or batching.
                            OutlinedTextField(
                                value = searchQuery,
                                onValueChange = { applySearchQuery(it) },
                                modifier = Modifier.fillMaxWidth(),
                                label = { Text(stringResource(R.string.search_apps_hint)) },
                                leadingIcon = { Icon(Icons.Default.Search, contentDescription = "搜索") }
                            )

                            Spacer(modifier = Modifier.height(8.dp))

                            // 显示系统应用开关
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(text = stringResource(R.string.show_system_apps))

                                // The weighted spacer takes up all free width in the row, pushing
                                // the switch to the far end.
                                Spacer(modifier = Modifier.weight(1f))

                                Switch(
                                    checked = showSystemApps,
                                    onCheckedChange = { applyShowSystemToggle(it) }
                                )
                            }
                        }
                    }

                    // 统计信息
                    if (!isLoading) {
                        // Hidden while loading, because filteredApps is still empty then and every
                        // count would read 0.
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            elevation = 2.dp
                        ) {
                            Row(
                                modifier = Modifier.padding(16.dp),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                // 总应用数
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    // All three counts come from filteredApps, not allApps, so
                                    // they follow the search and the switch. With the switch off,
                                    // the system column shows 0 and the total equals the user
                                    // count.
                                    Text(
                                        text = "${filteredApps.size}",
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = MaterialTheme.colors.primary
                                    )
                                    Text(
                                        text = stringResource(R.string.total_apps),
                                        fontSize = 12.sp
                                    )
                                }

                                // 普通应用
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = "${filteredApps.count { !it.isSystemApp }}",
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = Color(0xFF4CAF50) // 绿色
                                    )
                                    Text(
                                        text = stringResource(R.string.user_apps),
                                        fontSize = 12.sp
                                    )
                                }

                                // 系统应用
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Text(
                                        text = "${filteredApps.count { it.isSystemApp }}",
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = Color(0xFFFF9800) // 橙色
                                    )
                                    Text(
                                        text = stringResource(R.string.system_apps),
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    // 应用列表
                    if (isLoading) {
                        // Fills the remaining space so the spinner sits centered below the search
                        // card until the background load finishes.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp, 8.dp),
                        ) {
                            // One card per filtered app, followed by an 8 dp gap (including after
                            // the last one); no item key is given, so items are tracked by
                            // position.
                            items(filteredApps) { appInfo ->
                                AppInfoCard(
                                    appInfo = appInfo,
                                    onLaunchClick = {
                                        AGVipUtils.vipFunction(this@AppManagerActivity) {
                                            // The launch is wrapped in a lambda passed to
                                            // AGVipUtils.vipFunction along with this activity;
                                            // whether and when launchApp runs depends on that
                                            // call.
                                            launchApp(appInfo.packageName)
                                        }
                                    },
                                    onSettingsClick = {
                                        AGVipUtils.vipFunction(this@AppManagerActivity) {
                                            // Same wrapping as the launch action, so opening
                                            // settings from the button or from a card tap also
                                            // goes through AGVipUtils.vipFunction.
                                            openAppSettings(appInfo.packageName)
                                        }
                                    }
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * Renders one AppInfo as a card: icon, name, package, a type badge, version, size, SDK levels,
     * install and update times, and two action buttons.
     */
    @Composable
    private fun AppInfoCard(
        appInfo: AppInfo,
        onLaunchClick: () -> Unit,
        onSettingsClick: () -> Unit
    ) {
        // A tap anywhere on the card calls onSettingsClick, which opens the system settings page for
        // the app, not the launch action. The buttons below give separate launch and settings
        // actions.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSettingsClick() },
            shape = RoundedCornerShape(8.dp),
            elevation = 2.dp
        ) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // 应用图标和基本信息
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 应用图标
                    val icon = appInfo.icon
                    // The icon is null when loadAppIcon caught an exception, and a grey generic
                    // icon is drawn instead.
                    if (icon != null) {
                        // toBitmap takes pixel sizes, so the drawable is rasterized at 48×48 px
                        // and then scaled into a 48 dp circle; on screens denser than mdpi it is
                        // upscaled. This conversion runs again on every recomposition of the card.
                        Image(
                            bitmap = icon.toBitmap(
                                width = 48,
                                height = 48
                            ).asImageBitmap(),
                            contentDescription = "应用图标",
                            modifier = Modifier
                                .size(48.dp)
                                .clip(CircleShape)
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.Android,
                            contentDescription = "默认图标",
                            modifier = Modifier.size(48.dp),
                            tint = Color.Gray
                        )
                    }

                    Spacer(modifier = Modifier.width(12.dp))

                    // 应用信息
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        // Long names are cut to one line with an ellipsis so the badge on the
                        // right keeps its place.
                        Text(
                            text = appInfo.appName,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                        Text(
                            text = appInfo.packageName,
                            fontSize = 11.sp,
                            color = Color.Gray,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }

                    // 应用类型标签
                    if (appInfo.isSystemApp) {
                        // The badge colors match the user and system count colors in the
                        // statistics card.
                        Text(
                            text = "系统",
                            fontSize = 10.sp,
                            color = Color.White,
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(color = Color(0xFFFF9800))
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                        )
                    } else {
                        Text(
                            text = "用户",
                            fontSize = 10.sp,
                            color = Color.White,
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(color = Color(0xFF4CAF50))
                                .padding(horizontal = 8.dp, vertical = 2.dp)
                        )
                    }
                }

                // The next row shows versionName with versionCode in brackets and, on the right,
                // the byte count from appSize formatted by AGFormatUtils.formatSize.
                Spacer(modifier = Modifier.height(12.dp))

                // 应用详细信息
                Row {
                    // 版本信息
                    Text(
                        text = "版本: ${appInfo.versionName} (${appInfo.versionCode})",
                        modifier = Modifier.weight(1f),
                        fontSize = 12.sp,
                        color = Color.Gray
                    )

                    // 应用大小
                    Text(
                        text = "大小: ${AGFormatUtils.formatSize(appInfo.appSize)}",
                        fontSize = 12.sp,
                        color = Color.Gray
                    )
                }

                // The SDK line prints the raw API level integers taken from ApplicationInfo.
                Spacer(modifier = Modifier.height(4.dp))

                // 目标SDK
                Text(
                    text = "目标SDK: ${appInfo.targetSdk} | 最低SDK: ${appInfo.minSdk}",
                    fontSize = 12.sp,
                    color = Color.Gray
                )

                // A new formatter is built on each recomposition, using the device locale and
                // default time zone, with minute precision.
                Spacer(modifier = Modifier.height(4.dp))

                // 安装时间
                val dateFormat = java.text.SimpleDateFormat(
                    "yyyy-MM-dd HH:mm",
                    Locale.getDefault()
                )
                // installTime holds milliseconds since the epoch, which is what java.util.Date
                // expects.
                val installDate = dateFormat.format(java.util.Date(appInfo.installTime))
                Text(
                    text = "安装时间: $installDate",
                    fontSize = 12.sp,
                    color = Color.Gray
                )

                // 更新时间（如果与安装时间不同）
                if (appInfo.updateTime != appInfo.installTime) {
                    // Shown only when lastUpdateTime differs from firstInstallTime; for an app
                    // that was never updated the two values are equal and this line is skipped.
                    val updateDate = dateFormat.format(java.util.Date(appInfo.updateTime))
                    Text(
                        text = "更新时间: $updateDate",
                        fontSize = 12.sp,
                        color = Color.Gray
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // 操作按钮
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // 启动按钮
                    Button(
                        onClick = onLaunchClick,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("启动")
                    }

                    // 设置按钮
                    OutlinedButton(
                        onClick = onSettingsClick,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(MaterialTheme.colors.primary)
                    ) {
                        // Calls onSettingsClick, the same callback as a tap on the card body.
                        Text("设置")
                    }
                }
            }
        }
    }

    /**
     * Unfiltered list, sorted by name; it stays empty until the background load posts its result
     * on the main thread.
     */
    private var allApps by mutableStateOf(emptyList<AppInfo>())
    /**
     * The visible subset of allApps; it is only ever replaced whole by filterApps.
     */
    private var filteredApps by mutableStateOf(emptyList<AppInfo>())
    private var searchQuery by mutableStateOf("")
    /**
     * Starts as true, so system apps are listed until the user turns the switch off.
     */
    private var showSystemApps by mutableStateOf(true)
    /**
     * Starts as true, so the first frames show the spinner and no statistics.
     */
    private var isLoading by mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load starts on every onCreate, so a recreated activity reads all packages again into
        // fresh state fields.
        startLoading()
    }

    private fun startLoading() {
        // A plain thread keeps the slow PackageManager queries off the main thread; it is not tied
        // to the activity lifecycle.
        Thread {
            loadInstalledApps()
        }.start()
    }

    private fun loadInstalledApps() {
        // On Android 11 and later, this list contains only the packages that the app's package
        // visibility declarations allow it to see.
        val packageInfos = packageManager.getInstalledPackages(PackageManager.GET_META_DATA)

        val list = ArrayList<AppInfo>()

        packageInfos.forEach { packageInfo ->
            packageInfo.applicationInfo?.let { appInfo ->
                val appName = packageManager.getApplicationLabel(appInfo).toString()
                // Only the base APK at sourceDir is measured, so split APKs, data and cache are
                // not counted; a missing file gives 0.
                val appSize =
                    File(appInfo.sourceDir).run { if (exists()) length() else 0L }
                // Icon loading can throw for broken packages; loadAppIcon turns that into null so
                // one bad package does not stop the loop.
                val icon = loadAppIcon(packageManager, appInfo)

                // Null versionName, dataDir or sourceDir are replaced with text from string
                // resources, so the AppInfo text fields get a string even when the package leaves
                // them null.
                list.add(
                    AppInfo(
                        appName = appName,
                        packageName = packageInfo.packageName,
                        versionName = packageInfo.versionName ?: getString(R.string.no_version_name),
                        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // From API 28 (P) the full 64-bit version code is used; older devices
                            // only have the int field, which is widened to Long.
                            packageInfo.longVersionCode
                        } else {
                            packageInfo.versionCode.toLong()
                        },
                        installTime = packageInfo.firstInstallTime,
                        updateTime = packageInfo.lastUpdateTime,
                        appSize = appSize,
                        isSystemApp = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0,
                        targetSdk = appInfo.targetSdkVersion,
                        minSdk = appInfo.minSdkVersion,
                        dataDir = appInfo.dataDir ?: getString(R.string.path_not_available),
                        sourceDir = appInfo.sourceDir ?: getString(R.string.path_not_available),
                        icon = icon
                    )
                )
            }
        }

        // Sorting happens on the background thread, so the main thread only receives a ready,
        // ordered list.
        val sortedApps = list.sortedWith(AppNameComparator())

        // All state writes happen on the main thread. filterApps runs before isLoading is cleared,
        // so any query typed or switch flipped during loading is already applied in the first list
        // frame.
        runOnUiThread {
            allApps = sortedApps
            filterApps()
            isLoading = false
        }
    }

    /**
     * Returns the package's icon, or null if PackageManager throws for any reason.
     */
    private fun loadAppIcon(packageManager: PackageManager, appInfo: ApplicationInfo): Drawable? {
        return try {
            packageManager.getApplicationIcon(appInfo)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Rebuilds the visible list from allApps in name order. An empty query matches everything,
     * because every string contains "". For example, the query "NOTE" matches an app named "Notes"
     * or the package "com.example.notes" regardless of case.
     */
    private fun filterApps() {
        val list = ArrayList<AppInfo>()
        allApps.forEach { appInfo ->
            val matchesSearch = appInfo.appName.contains(
                other = searchQuery,
                ignoreCase = true
            ) || appInfo.packageName.contains(searchQuery, ignoreCase = true)

            // A system app passes only while the switch is on; user apps always pass this check.
            val shouldShowSystem = showSystemApps || !appInfo.isSystemApp

            if (matchesSearch && shouldShowSystem) {
                list.add(appInfo)
            }
        }
        // A new list instance is assigned, which lets Compose see the change and recompose the
        // list and the counts.
        filteredApps = list
    }

    /**
     * Stores the query before filtering, because filterApps reads searchQuery, not its argument.
     */
    private fun applySearchQuery(query: String) {
        searchQuery = query
        filterApps()
    }

    /**
     * Same order as applySearchQuery: store the flag first, then refilter.
     */
    private fun applyShowSystemToggle(show: Boolean) {
        showSystemApps = show
        filterApps()
    }

    /**
     * Starts the app's launcher activity. Packages without one get a null intent and a toast; any
     * exception from the lookup or the start is shown as a toast with its message, or an empty
     * string if there is none.
     */
    private fun launchApp(packageName: String) {
        try {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                startActivity(intent)
            } else {
                ToastUtils.show(getString(R.string.app_cannot_be_launched))
            }
        } catch (e: Exception) {
            ToastUtils.show(getString(R.string.launch_app_failed, e.message ?: ""))
        }
    }

    /**
     * Opens the system app details screen by putting the package name into a "package:" URI; any
     * failure to start it is reported in a toast.
     */
    private fun openAppSettings(packageName: String) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show(getString(R.string.open_app_settings_failed, e.message ?: ""))
        }
    }

    /**
     * Orders apps by name with case ignored, using Locale.ROOT so the lowercasing does not depend
     * on the device language. "apple" sorts before "Banana", and sortedWith is stable, so equal
     * names keep their PackageManager order.
     */
    class AppNameComparator : Comparator<AppInfo> {
        override fun compare(left: AppInfo, right: AppInfo): Int {
            return compareValues(
                left.appName.lowercase(Locale.ROOT),
                right.appName.lowercase(Locale.ROOT)
            )
        }
    }
}
