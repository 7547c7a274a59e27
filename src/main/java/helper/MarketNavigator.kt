package helper

import android.content.Context
import com.norbelia.total.viewmodel.AGViewModel

/** Opens the app market that fits the build's channel (see [VipStatus]). */
object MarketNavigator {

    /**
     * When this app is not installed, openApp falls back to its store page.
     */
    private const val MARKET_PACKAGE = "com.norbelia.market"

    /** The internal channel's market is the maker's market app. */
    fun openInternalMarket(context: Context) = ToolNavigator.openApp(context, MARKET_PACKAGE)

    /** A channel build sends the user to this app's own page in the store. */
    fun openChannelMarket(context: Context) = ToolNavigator.openStorePage(context, context.packageName)

    fun openMarketApp(context: Context, packageName: String, viewModel: AGViewModel) =
        ToolNavigator.openApp(context, packageName)
}
