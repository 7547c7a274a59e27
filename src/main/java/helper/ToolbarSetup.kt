package helper

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.norbelia.total.R

/** Makes a layout's toolbar the screen's action bar, with its title and a back arrow that closes the screen. */
object ToolbarSetup {

    fun initToolbar(activity: AppCompatActivity, @StringRes titleRes: Int, toolbar: Toolbar) =
        initToolbarWithTitle(activity, activity.getString(titleRes), toolbar)

    fun initToolbarWithTitle(activity: AppCompatActivity, title: String, toolbar: Toolbar) {
        // This must come first: supportActionBar is null before it, and the title would be lost.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.title = title
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        // The arrow finishes the screen directly instead of going through onSupportNavigateUp.
        toolbar.setNavigationOnClickListener { activity.finish() }
    }
}
