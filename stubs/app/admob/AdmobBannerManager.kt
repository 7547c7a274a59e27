// Stand-in for the maker's AdMob banner: no ad service is reached from here, so the banner's place
// is kept empty (no ad to serve).
package admob

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object AdmobBannerManager {

    /** Puts an empty banner of [heightDp] in [container]. */
    fun showBanner(activity: Activity, container: ViewGroup, heightDp: Int) {
        val height = (heightDp * activity.resources.displayMetrics.density).toInt()
        container.addView(View(activity), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }
}
