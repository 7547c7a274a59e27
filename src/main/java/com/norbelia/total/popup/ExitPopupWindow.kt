/*
 * Shows an exit dialog over a FragmentActivity made of rows. Each row runs one action and then
 * dismisses the dialog: open VIP, check for an upgrade, close ads, show an interstitial, finish
 * the activity, exit the app, or open recommended apps. Visibility of the VIP entry and the ad row
 * is chosen once in initView from the current flags. A banner ad is loaded into the dialog each
 * time it is created.
 */
package com.norbelia.total.popup

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.norbelia.total.R
import com.lxj.xpopup.core.BasePopupView
import ads.AdFreeState
import ads.AdManager
import ui.ActivityUtils
import utils.AppActions
import utils.AppStatus
import utils.PageNavigator
import vip.VipManager

/**
 * When onClickListener is non-null, it replaces the default exit-app behavior of the y4 row.
 */
class ExitPopupWindow(
    val activity: FragmentActivity,
    private val onClickListener: View.OnClickListener?
) : BasePopupView(activity) {

    override fun onCreate() {
        super.onCreate()
        // The context is the activity passed in, and this cast throws ClassCastException unless
        // that activity is an AppCompatActivity.
        ActivityUtils.setup(context as AppCompatActivity)
        initView()
    }


    private fun initView() {
        val ll_close_ad: RelativeLayout = findViewById(R.id.q4)
        val ll_exit_ad: RelativeLayout = findViewById(R.id.x4)
        val exit_app = findViewById<TextView>(R.id.y7)
        val vipEntry: View = findViewById(R.id.p4)
        val good_report: View = findViewById(R.id.N7)

        good_report.setOnClickListener { this.dismiss() }
        // GONE removes the entry from the layout, so no empty space is left.
        vipEntry.visibility = if (VipManager.isVipEnabled()) View.VISIBLE else View.GONE
        vipEntry.setOnClickListener(View.OnClickListener {
            PageNavigator.openVip(activity)
            this.dismiss()
        })

        val llCheckUpgrade = findViewById<RelativeLayout>(R.id.w4)
        llCheckUpgrade.setOnClickListener {
            AppActions.checkUpgrade(this.activity)
            this.dismiss()
        }


        val closeAdsText = findViewById<TextView>(R.id.x7)
        // The row shows only when ads are enabled, the user is not ad-free and the app is not
        // restricted.
        ll_exit_ad.visibility =
            if (AdManager.isAdEnabled() && !AdFreeState.isAdFree() && !AppStatus.isRestricted()) View.VISIBLE else View.GONE
        closeAdsText.setOnClickListener {
            AdManager.closeAds(this.activity)
            this.dismiss()
        }

        val llcloseSelf = findViewById<RelativeLayout>(R.id.y4)
        exit_app.setOnClickListener {

            // Dismiss runs right after this call and does not wait for the interstitial to finish.
            AdManager.showInterstitialAd(this.activity)
            this.dismiss()

        }

        val bannerContainer = findViewById<FrameLayout>(R.id.e1)
        AdManager.loadBannerAd(this.activity, bannerContainer)

        // Finishes the host activity first, then dismisses the popup.
        ll_close_ad.setOnClickListener {
            activity.finish()
            this.dismiss()
        }

        // With a caller listener, the popup does not dismiss itself on this row; that is left to
        // the listener.
        if (null == onClickListener) {
            llcloseSelf.setOnClickListener {
                AppActions.exitApp(this.activity)
                this.dismiss()
            }
        } else {
            llcloseSelf.setOnClickListener(this.onClickListener)
        }
        val lladviceGoodAppInMarket = findViewById<RelativeLayout>(R.id.o4)
        lladviceGoodAppInMarket.setOnClickListener {
            PageNavigator.openRecommendedApps(this.activity)
            this.dismiss()
        }

    }

    /**
     * Every id looked up in initView must exist in this layout, because each lookup is assigned to
     * a non-null type.
     */
    override fun getInnerLayoutId(): Int {
        return R.layout.B
    }
}
