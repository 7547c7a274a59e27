// Stand-in for the ad wrapper's full-screen callbacks (see admob/AdmobSplashManager.kt).
package adcallback

/** Why a full-screen ad was not shown. */
class ShowError(val code: Int, val message: String)

/** What a full-screen ad reports; each step does nothing unless overridden. */
open class FullScreenCallback {
    open fun onShowed() {}
    open fun onDismissed() {}
    open fun onFailedToShow(error: ShowError) {}
}
