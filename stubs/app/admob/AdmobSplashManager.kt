// Stand-in for the maker's AdMob wrapper: no ad service is reached from here, so there is never an
// ad to show, and every request says so through the caller's own failure callback.
package admob

import android.app.Activity
import android.os.Handler
import android.os.Looper
import adcallback.FullScreenCallback

object AdmobSplashManager {

    /**
     * Asks for a splash ad. With none to load, [onLoadFailed] runs when the request is answered, half a
     * second later on the main thread, even if [activity] is finishing by then; [callback] gets nothing.
     */
    fun showSplash(activity: Activity, callback: FullScreenCallback, onLoadFailed: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ onLoadFailed() }, 500)
    }
}
