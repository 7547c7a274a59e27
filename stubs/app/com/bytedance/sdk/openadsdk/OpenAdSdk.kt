// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk; not served here, and no ad service is
// reached): only the types the splash screen uses. There is never an ad, and every splash request
// says so, half a second later on the main thread, through the listener's onSplashLoadFail.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

class CSJAdError(val code: Int, val msg: String)

class AdSlot private constructor(val codeId: String?) {
    class Builder {
        private var codeId: String? = null

        fun setCodeId(codeId: String?) = apply { this.codeId = codeId }

        /**
         * Here the width and height are dropped; Pangle's builder keeps them in the slot.
         */
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this

        fun build() = AdSlot(codeId)
    }
}

interface CSJSplashAd {
    val splashView: View

    fun setSplashAdListener(listener: SplashAdListener)

    interface SplashAdListener {
        fun onSplashAdShow(splashAd: CSJSplashAd)
        fun onSplashAdClick(splashAd: CSJSplashAd)
        fun onSplashAdClose(splashAd: CSJSplashAd, closeType: Int)
    }
}

interface TTAdNative {
    fun loadSplashAd(slot: AdSlot, listener: CSJSplashAdListener, timeout: Int)

    interface CSJSplashAdListener {
        fun onSplashLoadSuccess(ad: CSJSplashAd?)
        fun onSplashLoadFail(error: CSJAdError?)
        fun onSplashRenderSuccess(ad: CSJSplashAd?)
        fun onSplashRenderFail(ad: CSJSplashAd?, errCode: CSJAdError?)
    }
}

class TTAdManager {
    fun createAdNative(context: Context): TTAdNative = object : TTAdNative {
        override fun loadSplashAd(slot: AdSlot, listener: TTAdNative.CSJSplashAdListener, timeout: Int) {
            Handler(Looper.getMainLooper()).postDelayed({
                listener.onSplashLoadFail(CSJAdError(20001, "no ad for code ${slot.codeId}"))
            }, 500)
        }
    }
}

object TTAdSdk {
    @JvmStatic
    fun getAdManager() = TTAdManager()
}
