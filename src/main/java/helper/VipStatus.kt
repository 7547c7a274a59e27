package helper

import android.content.pm.PackageManager
import com.norbelia.total.AGBase

/**
 * The build's distribution channel, read from the manifest's `channel` meta-data, and whether the
 * build hides the market (`market_hidden` meta-data). A build that sets neither is on no channel
 * and shows the market.
 */
object VipStatus {

    /**
     * Read from the package manager on every call; nothing is cached.
     */
    private fun metaData() = AGBase.mContext.packageManager
        .getApplicationInfo(AGBase.mContext.packageName, PackageManager.GET_META_DATA).metaData

    /**
     * Matches are exact and case-sensitive. A missing bundle or key gives null, which matches no
     * channel.
     */
    private fun channel(): String? = metaData()?.getString("channel")

    fun isInternalChannel() = channel() == "internal"

    fun isCustomChannel() = channel() == "custom"

    fun isUniChannel() = channel() == "uni"

    fun isPartnerChannel() = channel() == "partner"

    fun isThirdPartyChannel() = channel() == "third_party"

    /**
     * An absent key or bundle reads as false.
     */
    fun isMarketHidden() = metaData()?.getBoolean("market_hidden") == true
}
