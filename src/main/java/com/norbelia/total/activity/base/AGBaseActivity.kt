/*
 * Gives every screen an optional full-screen mode and a loading spinner that is created lazily.
 * onCreate hides the status bar only when a subclass's getActionBarType returns FullScreen.
 * showLoading creates the spinner on its first call, adds it centred over the content and reuses
 * it after that, while dismissLoading hides it.
 */
package com.norbelia.total.activity.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.norbelia.total.bean.ActionBarAndStatusBar

/** Base of every screen of the library and the app. */
open class AGBaseActivity : AppCompatActivity() {

    /**
     * Stays null until the first showLoading call, so dismissLoading does nothing before then.
     */
    private var loading: ProgressBar? = null

    open fun getActionBarType(): ActionBarAndStatusBar = ActionBarAndStatusBar.JustStatusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActionBarType() == ActionBarAndStatusBar.FullScreen) {
            WindowCompat.getInsetsController(window, window.decorView)
                .hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    /** A spinner over the middle of the screen until [dismissLoading]. */
    fun showLoading() {
        // The spinner is built and added only once, so repeated calls never stack extra views.
        val spinner = loading ?: ProgressBar(this).also {
            addContentView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            loading = it
        }
        spinner.visibility = View.VISIBLE
    }

    fun dismissLoading() {
        loading?.visibility = View.GONE
    }
}
