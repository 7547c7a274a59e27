package unnamed

import android.app.Application
import com.norbelia.total.AGBase

/** App-wide setup that AGBase.init runs first. */
object AppInitializer {

    fun init(application: Application) {
        // ToastUtils and LogUtils read AGBase.mContext, so it must be set before either is used.
        AGBase.mContext = application
    }
}
