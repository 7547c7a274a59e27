/*
 * Builds the "more functions" screen. It inflates a view-binding layout, sets up the toolbar and
 * an attached feature view, and then hides the rows that would point to the package currently
 * running. After that it wires each row to a navigator. The package-name checks run before the
 * listeners are set, but listeners are still attached to hidden rows, since a GONE view receives
 * no taps. The market row goes through a chain of channel checks in onMarketClick, and if none
 * match it opens the market app's page with the view model.
 */
package com.norbelia.total.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.databinding.ActivityMoreFuctionBinding
import com.norbelia.total.viewmodel.AGViewModel
import dagger.hilt.android.AndroidEntryPoint
import feature.VipFeatureFlags
import helper.MarketNavigator
import helper.ToolNavigator
import helper.ToolbarSetup
import helper.VipStatus

@AndroidEntryPoint(AGBaseActivity::class)
class AGMoreFunctionActivity : Hilt_AGMoreFunctionActivity() {

    /**
     * by viewModels() creates the view model lazily on first access, and here that only happens
     * when onMarketClick falls through to openMarketApp.
     */
    private val viewModel: AGViewModel by viewModels()

    lateinit var mBinding: ActivityMoreFuctionBinding

    val tag = "AGAboutActivity"

    override fun getActionBarType(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.JustStatusBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMoreFuctionBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        setupViews()
    }

    private fun setupViews() {
        ToolbarSetup.initToolbar(this, R.string.more_funcs, mBinding.agToolbar)
        VipFeatureFlags.attachTo(this, mBinding.flAbout)

        if (packageName == "com.system.android.weather") {
            mBinding.llWeatherLocation.visibility = View.GONE
        }

        mBinding.llWeatherLocation.setOnClickListener(::onWeatherClick)

        if (packageName == "com.norbelia.calculator") {
            mBinding.llCurrency.visibility = View.GONE
        }

        mBinding.llCurrency.setOnClickListener(::onCurrencyClick)

       // The market row is hidden both when running under the market package and whenever
       // VipStatus reports the market as hidden.
       if (packageName == "com.norbelia.market" || VipStatus.isMarketHidden()) {
            mBinding.llMarket.visibility = View.GONE
        }
        mBinding.llMarket.setOnClickListener(::onMarketClick)
    }

    private fun onWeatherClick(view: View) {
        ToolNavigator.openWeather(this)
    }

    private fun onCurrencyClick(view: View) {
        ToolNavigator.openCurrency(this)
    }

    private fun onMarketClick(view: View) {
        // The internal channel takes priority over every other channel check because of the early
        // return.
        if (VipStatus.isInternalChannel()) {
            MarketNavigator.openInternalMarket(this)
            return
        }
        if (VipStatus.isCustomChannel()) {
            MarketNavigator.openChannelMarket(this)
        } else if (VipStatus.isUniChannel() || VipStatus.isPartnerChannel()
            || VipStatus.isThirdPartyChannel()
        ) {
            MarketNavigator.openChannelMarket(this)
        } else {
            // Otherwise open the market app's own page
            MarketNavigator.openMarketApp(this, "com.norbelia.market", viewModel)
        }
    }
}
