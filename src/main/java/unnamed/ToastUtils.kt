/*
 * Shows short toasts on AGBase.mContext, so AppInitializer.init must have set that context before
 * any call.
 */
package unnamed

import android.widget.Toast
import androidx.annotation.StringRes
import com.norbelia.total.AGBase

/** A short toast on the application's context. */
object ToastUtils {

    @JvmStatic
    fun show(@StringRes resId: Int) = show(AGBase.mContext.getString(resId))

    @JvmStatic
    fun show(text: String) {
        Toast.makeText(AGBase.mContext, text, Toast.LENGTH_SHORT).show()
    }
}
