/*
 * Builds, shows and handles the options menu. createMenu adds whichever of the share and more
 * entries were asked for, prepareMenu lets every item sit in the toolbar when there is room, and
 * onItemSelected starts the matching screen.
 */
package menu

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.norbelia.total.R
import com.norbelia.total.activity.AGMoreFunctionActivity
import com.norbelia.total.activity.AGShareGetVipActivity

/** The library screens' options menu: optional share and more-functions entries. */
object MenuHelper {

    /**
     * Each value serves as both item id and order, so share sorts before more.
     */
    private const val SHARE = 1
    private const val MORE = 2

    fun createMenu(activity: Activity, menu: Menu, withShare: Boolean, withMore: Boolean) {
        if (withShare) menu.add(Menu.NONE, SHARE, SHARE, activity.getString(R.string.share_app))
        if (withMore) menu.add(Menu.NONE, MORE, MORE, activity.getString(R.string.more_funcs))
    }

    /** The entries stand in the toolbar where there is room. */
    fun prepareMenu(menu: Menu) {
        for (i in 0 until menu.size()) menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    fun onItemSelected(item: MenuItem, activity: Activity): Boolean {
        // Any other id returns false, leaving that item to the activity's own handling.
        val screen = when (item.itemId) {
            SHARE -> AGShareGetVipActivity::class.java
            MORE -> AGMoreFunctionActivity::class.java
            else -> return false
        }
        activity.startActivity(Intent(activity, screen))
        return true
    }
}
