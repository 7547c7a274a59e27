/*
 * Shows an AdMob splash ad and then opens the activity class passed in the intent. onCreate reads
 * the post id and target class from the extras, then wires the skip button. It then hands
 * AdmobSplashManager a callback plus a lambda. The dismiss, failed-to-show and lambda paths, as
 * well as the skip button, all end in goToMain, and only the first of these calls navigates.
 */
package com.norbelia.total.ads.splash

import adcallback.FullScreenCallback
import adcallback.ShowError
import admob.AdmobSplashManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.databinding.ActivitySplashAdmobBinding
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.atomic.AtomicBoolean
import utils.LogUtils
import utils.SplashUtils

class SplashAdmobActivity :
    AGBaseBindingActivity<ActivitySplashAdmobBinding>(
        bindingInflater = ActivitySplashAdmobBinding::inflate
    ) {
    private val logTag = "SplashAdmobActivity"

    private val navigated = AtomicBoolean(false)

    private lateinit var mainActivity: Class<Activity>
    private var postId: String? = ""

    override fun getActionBarType(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }

    /**
     * Called from the skip button and from three ad callbacks. The first call starts mainActivity
     * and finishes this activity; later calls do nothing.
     */
    fun goToMain() {
        // compareAndSet flips the flag atomically, so even if two callbacks race on different
        // threads only one starts the main activity.
        if (!navigated.compareAndSet(false, true)) return
        LogUtils.logWithTag(logTag, "去主页")
        val intent = Intent(this, mainActivity)
        startActivity(intent)
        finish()
    }

    private fun setupClickListener() {
        getBinding().skipButton.setOnClickListener {
            goToMain()
            // This runs after goToMain on every tap, even when navigation has already happened and
            // the call returned early.
            SplashUtils.onSkipClicked(this)
        }
    }

    private fun readIntentExtras() {
        // The extras are required: a launch without them throws here, and main_activity must hold
        // a Class object.
        val extras = intent.extras!!
        postId = extras.getString("post_id")
        mainActivity = intent.getSerializableExtra("main_activity") as Class<Activity>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.log("Google Mobile Ads SDK Version: ${MobileAds.getVersion()}")


        // Extras are read before the listener and ad are set up because goToMain needs
        // mainActivity initialised.
        readIntentExtras()
        setupClickListener()

        AdmobSplashManager.showSplash(this, object : FullScreenCallback() {
            override fun onDismissed() {
                super.onDismissed()
                LogUtils.logWithTag(logTag, "去主页 1")

                goToMain()
            }

            override fun onFailedToShow(error: ShowError) {
                super.onFailedToShow(error)
                LogUtils.logWithTag(logTag, "去主页 2")
                goToMain()
            }
        }, {
            // This third exit is the lambda passed to showSplash after the callback object.
            LogUtils.logWithTag(logTag, "去主页 3")

            goToMain()
        })


    }

}
