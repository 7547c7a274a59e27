package views

import android.view.View
import android.view.ViewGroup

/**
 * A null view, or one without a ViewGroup parent, is left as it is.
 */
object ViewUtils {

    /** Detaches [view] from its parent, if it has one. */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
