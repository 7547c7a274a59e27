/*
 * Shows telephony and device identifiers as label and value rows, but only after the
 * read-phone-state permission is granted. onCreate asks for the permission, and when nothing is
 * denied, initData queries TelephonyManager, PhoneInfoUtils, DeviceUtils and a system property,
 * turns the numeric codes into localized text and stores the result in phoneStatusMap.
 * ComposeContent draws a back-bar screen whose action copies every row and whose body is a lazy
 * list built from that map, so the list stays empty until initData has run. Each copy, of the
 * whole list or a single row, goes through AGVipUtils.vipFunction before reaching the clipboard.
 */
package com.norbelia.phone.activity

import android.os.Bundle
import android.telephony.ServiceState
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbelia.total.ui.compose.AGBack
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.CopyTextUtils
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.xxpermission.XXPermissionDescription
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.norbelia.phone.R.string as StringIds
import unnamed.InfoItem
import unnamed.PhoneInfoUtils
import unnamed.ToastUtils

/**
 * The helpers take the activity as a parameter even though they are members, and callers pass
 * this@PhoneStatusActivity, so each read of phoneStatusMap goes through that argument.
 */
class PhoneStatusActivity : PhoneStatusBaseActivity() {
    /**
     * Set only by initData, which runs once the phone-state permission is granted; empty until then.
     * Every list, row and copy action reads this map, and the list recomposes when it is set.
     */
    private var phoneStatusMap: Map<String, String> by mutableStateOf(emptyMap())


    /**
     * Renders the copy-all icon in the top bar's action row; a tap goes through copyAllWithVip, so
     * the clipboard gets whatever phoneStatusMap holds at tap time, which is an empty string
     * before initData.
     */
    @Composable
    private fun composeCopyButton(
        activity: PhoneStatusActivity,
        scope: RowScope
    ) {
        with(scope) {
            Icon(
                imageVector = Icons.Default.CopyAll,
                contentDescription = stringResource(StringIds.copy_all_description),
                modifier = Modifier.clickable {
                    copyAllWithVip(activity)
                }
            )
        }
    }


    /**
     * Hosts a LazyColumn inside the screen's content column; the rows come from buildStatusList,
     * so the row count follows phoneStatusMap.size and the list fills in when initData assigns the
     * map.
     */
    @Composable
    private fun composeStatusList(
        activity: PhoneStatusActivity,
        scope: ColumnScope
    ) {
        with(scope) {
            LazyColumn {
                buildStatusList(activity, this)
            }
        }
    }


    /**
     * The granted list is not read; data loads only when deny is empty. On any denial a toast is
     * shown and phoneStatusMap stays empty, so the screen shows no rows.
     */
    private fun onPermissionResult(activity: PhoneStatusActivity, granted: List<*>, deny: List<*>) {
        if (deny.isEmpty()) {
            activity.initData()
        } else {
            ToastUtils.show(StringIds.permission_denied)
        }
    }

    /**
     * copyAllStatus runs only from the block handed to vipFunction, and AGVipUtils decides whether
     * that block is invoked.
     */
    private fun copyAllWithVip(activity: PhoneStatusActivity) {
        AGVipUtils.vipFunction(context = activity) {
            copyAllStatus(activity)
        }
    }

    private fun copyAllStatus(activity: PhoneStatusActivity) {
        // Joins the rows in map order as key:value, one per line; for A→1 and B→2 the text is A:1
        // then B:2 on the next line, and an empty map gives an empty string.
        val content = activity.phoneStatusMap.map { "${it.key}:${it.value}" }.joinToString("\n")
        CopyTextUtils.copyTextToBoardAndShowOk(activity, content)
    }

    private fun buildStatusList(
        activity: PhoneStatusActivity,
        scope: LazyListScope
    ) {
        // The item count is read when the list is built, so each index from 0 until the size maps
        // to one entry of the map.
        scope.items(count = activity.phoneStatusMap.size) { index ->
            buildStatusItem(activity, this, index)
        }
    }

    @Composable
    private fun buildStatusItem(
        activity: PhoneStatusActivity,
        itemScope: LazyItemScope,
        index: Int
    ) {
        // mapOf keeps insertion order, so the key and the value at the same index belong to the
        // same entry; both lists are rebuilt for each item.
        val key = activity.phoneStatusMap.keys.toList()[index]
        val value = activity.phoneStatusMap.values.toList()[index]

        // The trailing lambda handed to InfoItem copies only this row's key and value.
        InfoItem(key, value) {
            copyStatusItemWithVip(activity, key, value)
        }
    }

    private fun copyStatusItemWithVip(
        activity: PhoneStatusActivity,
        key: String,
        value: String
    ) {
        AGVipUtils.vipFunction(context = activity) {
            copyStatusItem(activity, key, value)
        }
    }

    private fun copyStatusItem(activity: PhoneStatusActivity, key: String, value: String) {
        // A single row is joined with a full-width colon, while copyAllStatus uses an ASCII colon.
        val content = "$key：$value"
        CopyTextUtils.copyTextToBoardAndShowOk(activity, content)
    }

    /**
     * Reads the baseband property through reflection on SystemProperties.get(String).
     */
    private fun getBasebandVersion(): String {
        return try {
            val c = Class.forName("android.os.SystemProperties")
            // get is static, so the receiver passed to invoke is ignored; a missing class or
            // method, an invocation error, or a null result failing the String cast all land in
            // the catch and yield the unavailable text.
            c.getMethod("get", String::class.java).invoke(c, "gsm.version.baseband") as String
        } catch (e: Exception) {
            getString(StringIds.value_unavailable)
        }
    }

    /**
     * Maps a call-state code to text; for example CALL_STATE_RINGING gives the ringing string, and
     * any code other than the three listed gives the unknown string.
     */
    private fun getCallStateText(state: Int): String {
        return when (state) {
            TelephonyManager.CALL_STATE_IDLE -> getString(StringIds.call_state_idle)
            TelephonyManager.CALL_STATE_RINGING -> getString(StringIds.call_state_ringing)
            TelephonyManager.CALL_STATE_OFFHOOK -> getString(StringIds.call_state_offhook)
            else -> getString(StringIds.call_state_unknown)
        }
    }

    /**
     * Codes without a branch, including NETWORK_TYPE_UNKNOWN, fall through to the generic
     * unknown-type text.
     */
    private fun getNetworkTypeText(type: Int): String {
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS -> getString(StringIds.network_type_gprs)
            TelephonyManager.NETWORK_TYPE_EDGE -> getString(StringIds.network_type_edge)
            TelephonyManager.NETWORK_TYPE_UMTS -> getString(StringIds.network_type_umts)
            TelephonyManager.NETWORK_TYPE_CDMA -> getString(StringIds.network_type_cdma)
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> getString(StringIds.network_type_evdo_0)
            TelephonyManager.NETWORK_TYPE_EVDO_A -> getString(StringIds.network_type_evdo_a)
            TelephonyManager.NETWORK_TYPE_1xRTT -> getString(StringIds.network_type_1xrtt)
            TelephonyManager.NETWORK_TYPE_HSDPA -> getString(StringIds.network_type_hsdpa)
            TelephonyManager.NETWORK_TYPE_HSUPA -> getString(StringIds.network_type_hsupa)
            TelephonyManager.NETWORK_TYPE_HSPA -> getString(StringIds.network_type_hspa)
            TelephonyManager.NETWORK_TYPE_IDEN -> getString(StringIds.network_type_iden)
            TelephonyManager.NETWORK_TYPE_EVDO_B -> getString(StringIds.network_type_evdo_b)
            TelephonyManager.NETWORK_TYPE_LTE -> getString(StringIds.network_type_lte)
            TelephonyManager.NETWORK_TYPE_EHRPD -> getString(StringIds.network_type_ehrpd)
            TelephonyManager.NETWORK_TYPE_HSPAP -> getString(StringIds.network_type_hspap)
            TelephonyManager.NETWORK_TYPE_GSM -> getString(StringIds.network_type_gsm)
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> getString(StringIds.network_type_td_scdma)
            TelephonyManager.NETWORK_TYPE_IWLAN -> getString(StringIds.network_type_iwlan)
            TelephonyManager.NETWORK_TYPE_NR -> getString(StringIds.network_type_nr)
            else -> getString(StringIds.type_unknown)
        }
    }

    /**
     * PHONE_TYPE_NONE and any other unlisted value fall through to the generic unknown-type text.
     */
    private fun getPhoneTypeText(type: Int): String {
        return when (type) {
            TelephonyManager.PHONE_TYPE_GSM -> getString(StringIds.phone_type_gsm)
            TelephonyManager.PHONE_TYPE_CDMA -> getString(StringIds.phone_type_cdma)
            TelephonyManager.PHONE_TYPE_SIP -> getString(StringIds.phone_type_sip)
            else -> getString(StringIds.type_unknown)
        }
    }

    /**
     * A null ServiceState makes the safe call yield null, which matches no branch and gives the
     * unknown text, as does any unlisted state.
     */
    private fun getServiceStateText(serviceState: ServiceState?): String {
        return when (serviceState?.state) {
            ServiceState.STATE_IN_SERVICE -> getString(StringIds.service_state_in_service)
            ServiceState.STATE_OUT_OF_SERVICE -> getString(StringIds.service_state_out_of_service)
            ServiceState.STATE_EMERGENCY_ONLY -> getString(StringIds.service_state_emergency_only)
            ServiceState.STATE_POWER_OFF -> getString(StringIds.service_state_power_off)
            else -> getString(StringIds.service_state_unknown)
        }
    }

    /**
     * SIM_STATE_UNKNOWN and the else branch both return the same unknown-SIM text.
     */
    private fun getSimStateText(state: Int): String {
        return when (state) {
            TelephonyManager.SIM_STATE_UNKNOWN -> getString(StringIds.sim_state_unknown)
            TelephonyManager.SIM_STATE_ABSENT -> getString(StringIds.sim_state_absent)
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> getString(StringIds.sim_state_pin_required)
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> getString(StringIds.sim_state_puk_required)
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> getString(StringIds.sim_state_network_locked)
            TelephonyManager.SIM_STATE_READY -> getString(StringIds.sim_state_ready)
            TelephonyManager.SIM_STATE_NOT_READY -> getString(StringIds.sim_state_not_ready)
            TelephonyManager.SIM_STATE_PERM_DISABLED -> getString(StringIds.sim_state_perm_disabled)
            TelephonyManager.SIM_STATE_CARD_IO_ERROR -> getString(StringIds.sim_state_card_io_error)
            TelephonyManager.SIM_STATE_CARD_RESTRICTED -> getString(StringIds.sim_state_card_restricted)
            else -> getString(StringIds.sim_state_unknown)
        }
    }

    /**
     * Each TelephonyManager read sits in its own try, so one failing query, such as a platform
     * SecurityException, replaces only that value with the unavailable text and does not stop the
     * rest of the load.
     */
    private fun initData() {
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager

        val simOperator = try {
            // A null from the getter and a thrown error both become the unavailable text; the
            // reads below follow the same pattern.
            tm.simOperatorName ?: getString(StringIds.value_unavailable)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val simCountryIso = try {
            tm.networkCountryIso ?: getString(StringIds.value_unavailable)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val networkOperator = try {
            tm.networkOperator ?: getString(StringIds.value_unavailable)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val networkType = try {
            // The raw code is converted inside the try, so a failure in either the read or the
            // lookup gives the unavailable text.
            getNetworkTypeText(tm.networkType)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val phoneType = try {
            getPhoneTypeText(tm.phoneType)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val simState = try {
            getSimStateText(tm.simState)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val serviceState = try {
            getServiceStateText(tm.serviceState)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val callState = try {
            getCallStateText(tm.callState)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val isNetworkRoaming = try {
            // Roaming is stored as the Boolean's own text, true or false, not as a localized
            // string.
            tm.isNetworkRoaming.toString()
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val voiceMailNumber = try {
            tm.voiceMailNumber ?: getString(StringIds.value_unavailable)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        val phoneVersion = try {
            tm.deviceSoftwareVersion ?: getString(StringIds.value_unavailable)
        } catch (throwable: Throwable) {
            getString(StringIds.value_unavailable)
        }

        // Assigning the state-backed property triggers recomposition of the list, and the order of
        // labels here is the row order on screen. If two labels resolve to the same string, the
        // later value replaces the earlier one at the first one's position, leaving one fewer row.
        phoneStatusMap = mapOf(
            getString(StringIds.label_android_id) to (DeviceUtils.getAndroidId(this) ?: getString(StringIds.value_unavailable)),
            getString(StringIds.label_device_identifier) to (PhoneInfoUtils.getDeviceIdentifier(this) ?: getString(StringIds.value_unavailable)),
            getString(StringIds.label_restricted_identifier) to try {
                // This identifier call is wrapped in its own try, unlike its neighbours, so a
                // throw here becomes the unavailable text and does not stop the map from being
                // built.
                PhoneInfoUtils.getRestrictedIdentifier(this)
            } catch (throwable: Throwable) {
                getString(StringIds.value_unavailable)
            },
            getString(StringIds.label_subscriber_identifier) to (PhoneInfoUtils.getSubscriberIdentifier(this) ?: getString(StringIds.value_unavailable)),
            getString(StringIds.label_serial_number) to (PhoneInfoUtils.getSerialNumber() ?: getString(StringIds.value_unavailable)),
            getString(StringIds.label_board_name) to (PhoneInfoUtils.getBoardName() ?: getString(StringIds.value_unavailable)),
            getString(StringIds.label_radio_version) to (PhoneInfoUtils.getRadioVersion() ?: getString(StringIds.value_unavailable)),

            getString(StringIds.label_sim_operator_name) to simOperator,
            getString(StringIds.label_network_country_iso) to simCountryIso,
            getString(StringIds.label_network_operator) to networkOperator,
            getString(StringIds.label_network_type) to networkType,
            getString(StringIds.label_phone_type) to phoneType,
            getString(StringIds.label_sim_state) to simState,
            getString(StringIds.label_service_state) to serviceState,
            getString(StringIds.label_call_state) to callState,
            getString(StringIds.label_network_roaming) to isNetworkRoaming,
            getString(StringIds.label_voice_mail_number) to voiceMailNumber,
            getString(StringIds.label_device_software_version) to phoneVersion,
            // 获取基带版本号
            getString(StringIds.label_baseband_version) to getBasebandVersion()
        )
    }

    /**
     * The actions lambda's RowScope receiver and the content lambda's ColumnScope receiver are
     * passed on as the scope arguments of the two helpers.
     */
    @Composable
    override fun ComposeContent() {
        AGBack(
            topBarTitle = StringIds.title_phone_status,
            actions = { composeCopyButton(this@PhoneStatusActivity, this) },
            content = { composeStatusList(this@PhoneStatusActivity, this) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs before the permission request, so the activity is set up before the
        // request starts.
        super.onCreate(savedInstanceState)

        // The request callback is the only path to initData, so data loads once per creation and
        // only when the permission is granted; the same title string serves as both parts of the
        // permission description.
        XXPermissions.with(this)
            .permission(PermissionLists.getReadPhoneStatePermission())
            .description(
                XXPermissionDescription(
                    getString(StringIds.title_phone_status),
                    getString(StringIds.title_phone_status)
                )
            )
            .request { granted, deny ->
                onPermissionResult(this, granted, deny)
            }
    }
}
