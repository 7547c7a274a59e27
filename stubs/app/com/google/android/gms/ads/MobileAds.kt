// Stand-in for Google Mobile Ads (not served here, and no ad service is reached): only what the
// splash screen calls.
package com.google.android.gms.ads

object MobileAds {

    @JvmStatic
    fun getVersion(): String = "stand-in, no ads"
}
