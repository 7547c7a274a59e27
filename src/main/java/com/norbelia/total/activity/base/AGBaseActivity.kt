package com.norbelia.total.activity.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.norbelia.total.bean.ActionBarAndStatusBar

/** Base of every screen of the library and the app. */
open class AGBaseActivity : AppCompatActivity() {

    open fun getActionBarType(): ActionBarAndStatusBar = ActionBarAndStatusBar.JustStatusBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getActionBarType() == ActionBarAndStatusBar.FullScreen) {
            WindowCompat.getInsetsController(window, window.decorView)
                .hide(WindowInsetsCompat.Type.statusBars())
        }
    }
}
