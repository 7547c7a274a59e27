/*
 * Shows a CSJ splash ad and then opens the activity class passed in the intent. onCreate reads the
 * post id and target class, wires the skip button, and loads the ad only when a post id is present
 * and LoginManager.isAdFree() is false. Otherwise it leaves at once. The load listener leaves on
 * load or render failure, and on render success it puts the ad's view into splashContainer and
 * leaves when the ad closes. Every exit goes through goToMainOnce, and coming back to the activity
 * after it was stopped also leaves.
 */
package com.norbelia.total.ads.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.databinding.ActivitySplashPangolinBinding
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import utils.BarUtils
import utils.EventUtils
import utils.LoginManager
import utils.ScreenUtils
import utils.SplashUtils
import views.ViewUtils

class SplashPangolinActivity : AGBaseBindingActivity<ActivitySplashPangolinBinding>(
    bindingInflater = ActivitySplashPangolinBinding::inflate
) {

    /**
     * Set in onStop and never cleared, so any resume after the activity went to the background
     * navigates on.
     */
    private var stopped = false

    lateinit var adNativeLoader: TTAdNative

    /**
     * 开屏超时
     */
    private val timeoutMillis = 3000

    private val logTag = "SplashAdActivity"

    private var navigated = false
    private var postId: String? = ""

    private lateinit var mainActivity: Class<Activity>

    private val items: MutableList<Any> = mutableListOf()

    override fun getActionBarType(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    private fun readIntentExtras() {
        val extras = intent.extras!!
        postId = extras.getString("post_id")
        mainActivity = intent.getSerializableExtra("main_activity") as Class<Activity>
    }

    private fun setupClickListener() {
        getBinding().skipButton.setOnClickListener {
            goToMainOnce()
            SplashUtils.onSkipClicked(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readIntentExtras()

        setupClickListener()

        // A null or empty post id, or an ad-free user, skips the ad. For example, postId "" goes
        // straight to goToMainOnce.
        if (!this.postId.isNullOrEmpty() && !LoginManager.isAdFree()) {
            loadSplashAd()
        } else {
            goToMainOnce()
        }

    }

    private fun goToMainOnce() {
        // The flag stops a second start when, for example, the skip button is tapped and the ad
        // then closes.
        if (!navigated) {
            navigated = true
            startActivity(Intent(this, mainActivity))
            finish()
        }
    }

    override fun onResume() {
        // For example, the user taps the ad or leaves the app, so onStop sets stopped. On return,
        // onResume navigates instead of staying on the splash.
        if (stopped) {
            goToMainOnce()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    // 穿山甲
    fun loadSplashAd() {

        val screenWidth = ScreenUtils.getScreenWidth(this)
        val screenHeight = ScreenUtils.getScreenHeight(this)
        val navBarHeight = BarUtils.getNavBarHeight(this)
        // The navigation bar height is added so the requested express size spans the screen plus
        // that bar. For example, 2200 + 120 gives 2320.
        val screenHeightWithNavBar = screenHeight + navBarHeight


        // A new loader is created on each call and kept in the field.
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(this)

        val slot = AdSlot.Builder()
            .setCodeId(postId)
            .setExpressViewAcceptedSize(screenWidth.toFloat(), screenHeightWithNavBar.toFloat())
            .build()

        adNativeLoader.loadSplashAd(slot, object : TTAdNative.CSJSplashAdListener {

            /**
             * 请求广告失败回调
             */
            override fun onSplashLoadFail(error: CSJAdError?) {
                hashMapOf(
                    "code" to "${error?.code}",
                    "msg" to "${error?.msg}"
                )
                // A failed load goes straight to the main screen without showing anything.
                goToMainOnce()

            }

            /**
             * 请求广告成功回调
             */
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {

            }

            /**
             * 开屏渲染失败回调
             */
            override fun onSplashRenderFail(ad: CSJSplashAd?, errCode: CSJAdError?) {
                // A render failure reports its code and message as an event and goes on to the
                // main screen.
                val params = hashMapOf(
                    "code" to "${errCode?.code}",
                    "msg" to "${errCode?.msg}"
                )

                EventUtils.onEvent("开屏渲染失败", params)
                goToMainOnce()

            }

            /**
             * 开屏渲染成功
             */
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                // onSplashLoadSuccess does nothing, so the ad is shown only once rendering
                // succeeds.
                showAd(ad)
            }

            fun showAd(ad: CSJSplashAd?) {
                // A null ad returns without navigating. The skip button, or a later stop and
                // resume, is then the only way on.
                if (ad == null) {
                    return
                }

                // The close listener is set before the view is added, so closing the ad at any
                // time leads to goToMainOnce.
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    /**
                     * 开屏展示
                     */
                    override fun onSplashAdShow(splashAd: CSJSplashAd) {
                    }

                    /**
                     * 开屏点击
                     */
                    override fun onSplashAdClick(splashAd: CSJSplashAd) {
                    }

                    /**
                     * 开屏关闭
                     */
                    override fun onSplashAdClose(splashAd: CSJSplashAd, closeType: Int) {
                        goToMainOnce()
                    }

                })


                val splashView = ad.splashView
                // The splash view is detached from any earlier parent first, since addView rejects
                // a view that already has one.
                ViewUtils.removeFromParent(splashView)

                // Clearing the container first leaves only this ad's view in it.
                getBinding().splashContainer.removeAllViews()

                getBinding().splashContainer.addView(splashView)


            }

        }, this.timeoutMillis)


    }

}
