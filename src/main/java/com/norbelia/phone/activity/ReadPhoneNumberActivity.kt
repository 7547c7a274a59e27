/*
 * Shows the phone number of each active SIM in a Compose list, after asking for the
 * read-phone-state and read-phone-numbers permissions. onCreate requests both permissions, and
 * only a full grant leads to initData. initData fills the observable phoneNumberMap with one "SIM
 * n" entry per active subscription, or with a single placeholder when none is active. Assigning
 * that map redraws the list, whose items look up their key and value by position. Tapping an item
 * or the top-bar copy icon passes through the VIP check before text reaches the clipboard.
 */
package com.norbelia.phone.activity

import android.os.Build
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbelia.total.ui.compose.AGBack
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.CopyTextUtils
import com.norbelia.total.xxpermission.XXPermissionDescription
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.norbelia.phone.R.string as StringIds
import unnamed.InfoItem
import unnamed.ToastUtils

class ReadPhoneNumberActivity : ReadPhoneNumberBaseActivity() {

    /**
     * Backed by Compose state, so the new map that initData assigns shows up in the list. The maps
     * built here keep insertion order, which the lookup by position in composeListItem depends on.
     */
    private var phoneNumberMap: Map<String, String> by mutableStateOf(emptyMap())

    @Composable
    override fun ComposeContent() {
        // The lambdas below take the row and column scopes as receivers, so the activity is
        // captured to reach its members from inside them.
        val activity = this
        AGBack(
            topBarTitle = StringIds.screenTitle,
            actions = { composeCopyAllAction(activity, this) },
            content = { composeNumberList(activity, this) },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both permissions are requested in one call, and the result goes to onPermissionsResult.
        // The title string is used for both parts of the description.
        XXPermissions.with(this).permissions(
            listOf(
                PermissionLists.getReadPhoneStatePermission(),
                PermissionLists.getReadPhoneNumbersPermission()
            )
        )
            .description(
                XXPermissionDescription(
                    getString(StringIds.screenTitle),
                    getString(StringIds.screenTitle),
                )
            )
            .request { grantedList, deniedList ->
                onPermissionsResult(grantedList, deniedList)
            }
    }

    private fun onPermissionsResult(
        grantedList: List<IPermission>,
        deniedList: List<IPermission>
    ) {
        // Data is loaded only when every requested permission is granted. Any denial leaves
        // phoneNumberMap empty.
        if (deniedList.isEmpty()) {
            initData()
            return
        }
        ToastUtils.show(StringIds.permissionDenied)
    }

    private fun resolvePhoneNumber(
        subscriptionManager: SubscriptionManager,
        index: Int,
    ): String {
        val subscriptionIds = subscriptionManager.activeSubscriptionInfoList
        // The index is a position in the list that initData walked, so index 0 is the subscription
        // shown as "SIM 1".
        val subscriptionId = subscriptionIds?.get(index)?.subscriptionId
        // From Android 13 (TIRAMISU) on, the number comes from SubscriptionManager.getPhoneNumber.
        val phoneNumber = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            // Before Android 13 the number comes from line1Number of a TelephonyManager for this
            // SIM's subscription. A missing subscription id falls back to 0 from Android 13 on, and
            // to the default subscription before.
            subscriptionManager.getPhoneNumber(subscriptionId ?: 0)
        else
            (getSystemService(TELEPHONY_SERVICE) as TelephonyManager)
                .createForSubscriptionId(subscriptionId ?: SubscriptionManager.getDefaultSubscriptionId()).line1Number
        // A null or empty number from the platform becomes the "unavailable" string, so every map
        // value is readable text.
        return phoneNumber?.takeIf { it.isNotEmpty() } ?: getString(StringIds.phoneNumberUnavailable)
    }

    private fun initData() {
        // Called only after all permissions are granted, because the platform telephony calls
        // below need them.
        val subscriptionManager =
            getSystemService(TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        val activeSubscriptionInfoList = subscriptionManager.activeSubscriptionInfoList
        // Without an active SIM a single placeholder entry is shown
        if (activeSubscriptionInfoList == null || activeSubscriptionInfoList.isEmpty()) {
            phoneNumberMap = mapOf(getString(StringIds.noSimTitle) to getString(StringIds.noSimMessage))
            return
        }
        phoneNumberMap = if (activeSubscriptionInfoList.isNotEmpty()) {
            // Entries are numbered from 1 in list order. With two active SIMs the map is "SIM 1"
            // to the first number and "SIM 2" to the second number or the unavailable text.
            activeSubscriptionInfoList
                .mapIndexed { index, _ ->
                    "SIM ${index + 1}" to resolvePhoneNumber(
                        subscriptionManager,
                        index
                    )
                }
                .toMap()
        } else {
            mapOf(getString(StringIds.noSimTitle) to getString(StringIds.noSimMessage))
        }
    }

    // Copying is only done once the VIP check lets it through
    private fun requestCopyAll() {
        AGVipUtils.vipFunction(this) { copyAllToClipboard() }
    }

    private fun copyAllToClipboard() {
        // Each entry becomes "key:value" on its own line. For example, two SIMs give "SIM 1:x", a
        // line break, then "SIM 2:y".
        CopyTextUtils.copyTextToBoardAndShowOk(
            this,
            phoneNumberMap.entries.joinToString("\n") { (key, value) -> "$key:$value" },
        )
    }

    @Composable
    private fun composeCopyAllAction(
        activity: ReadPhoneNumberActivity,
        scope: RowScope,
    ) {
        Icon(
            imageVector = Icons.Default.CopyAll,
            contentDescription = stringResource(StringIds.copyAllDescription),
            modifier = Modifier.clickable(
                onClick = remember(activity) { { activity.requestCopyAll() } },
            ),
        )
    }

    @Composable
    private fun composeNumberList(
        activity: ReadPhoneNumberActivity,
        scope: ColumnScope,
    ) {
        // The remembered content lambda reads phoneNumberMap only when it runs, so a newly
        // assigned map still changes the item count.
        LazyColumn(
            content = remember(activity) {
                { listScope: LazyListScope -> composeListContent(activity, listScope) }
            },
        )
    }

    private fun composeListContent(
        activity: ReadPhoneNumberActivity,
        listScope: LazyListScope,
    ) {
        phoneNumberItems(
            listScope = listScope,
            size = activity.phoneNumberMap.size,
            activity = activity,
        )
    }

    private fun phoneNumberItems(
        listScope: LazyListScope,
        size: Int,
        activity: ReadPhoneNumberActivity,
    ) {
        // One item for each position from 0 until the map size at the time the list content runs.
        listScope.items(size) { index ->
            composeListItem(activity, this, index)
        }
    }

    @Composable
    private fun composeListItem(
        activity: ReadPhoneNumberActivity,
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Keys and values are copied to lists in the same iteration order, so position i pairs a
        // key with its own value.
        val phoneNumberName = activity.phoneNumberMap.keys.toList()[index]
        val phoneNumberStatus = activity.phoneNumberMap.values.toList()[index]
        InfoItem(
            title = phoneNumberName,
            desc = phoneNumberStatus,
            onClick = remember(activity, phoneNumberName, phoneNumberStatus) {
                {
                    activity.requestCopyItem(
                        phoneNumberName,
                        phoneNumberStatus,
                    )
                }
            },
        )
    }

    private fun requestCopyItem(
        phoneNumberName: String,
        phoneNumberStatus: String,
    ) {
        // Like copy-all, the single-item copy runs only if the VIP check lets it through.
        AGVipUtils.vipFunction(this) { copyItemToClipboard(phoneNumberName, phoneNumberStatus) }
    }

    private fun copyItemToClipboard(
        phoneNumberName: String,
        phoneNumberStatus: String,
    ) {
        // A single entry is joined with a full-width colon, while copy-all uses an ASCII colon.
        CopyTextUtils.copyTextToBoardAndShowOk(this, "$phoneNumberName：$phoneNumberStatus")
    }
}
