package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

/** The phone's identifiers, as far as the system lets this app read them. */
@SuppressLint("HardwareIds", "MissingPermission")
object PhoneInfoUtils {

    /**
     * Looked up on every call. A missing service fails this cast, which runCatching turns into
     * null and getRestrictedIdentifier lets through.
     */
    private fun telephony(context: Context) =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    /** The IMEI or MEID; null when refused. */
    fun getDeviceIdentifier(context: Context): String? =
        runCatching { telephony(context).deviceId }.getOrNull()

    /** The IMEI; throws when refused (all but privileged apps since Android 10) or when there is none. */
    fun getRestrictedIdentifier(context: Context): String = checkNotNull(telephony(context).imei)

    /** The IMSI; null when refused. */
    fun getSubscriberIdentifier(context: Context): String? =
        runCatching { telephony(context).subscriberId }.getOrNull()

    /** null when refused. */
    fun getSerialNumber(): String? = runCatching { Build.getSerial() }.getOrNull()

    /**
     * A static build field; no permission is needed.
     */
    fun getBoardName(): String? = Build.BOARD

    /**
     * Null when the radio firmware version is not known.
     */
    fun getRadioVersion(): String? = Build.getRadioVersion()
}
