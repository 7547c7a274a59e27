package feature

import android.app.Activity
import android.view.ViewGroup
import admob.AdmobBannerManager
import utils.LoginManager

/** What a screen shows depending on the user's VIP state: a banner ad for users who are not ad-free. */
object VipFeatureFlags {

    /**
     * The default banner height is 50 dp.
     */
    fun attachTo(activity: Activity, container: ViewGroup) = attachToWithSize(activity, container, 50)

    /** Places a banner of [heightDp] in [container] unless the user is ad-free. */
    fun attachToWithSize(activity: Activity, container: ViewGroup, heightDp: Int) {
        // Checked on each call; for an ad-free user nothing is added and the container is left
        // untouched.
        if (!LoginManager.isAdFree()) {
            AdmobBannerManager.showBanner(activity, container, heightDp)
        }
    }
}
