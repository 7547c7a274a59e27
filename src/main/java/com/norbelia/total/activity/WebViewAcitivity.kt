/*
 * Shows a web page in a ProgressWebView, taking the toolbar title and the URL from the intent
 * extras "title" and "url". loadContent runs at creation and again on every new intent. The back
 * key walks the page history before it closes the activity.
 */
package com.norbelia.total.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.widget.Toolbar
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.view.ProgressWebView
import helper.ToolbarSetup

class WebViewAcitivity : AGBaseActivity() {

    val tag = "WebViewX5Acitivity"

    lateinit var mWebView: ProgressWebView
    lateinit var mToolbar: Toolbar

    override fun getActionBarType(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.JustStatusBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        mWebView = findViewById(R.id.web_view)
        mToolbar = findViewById(R.id.ag_toolbar)

        loadContent()
    }

    private fun loadContent() {
        var title = intent.getStringExtra("title") ?: ""
        val url = intent.getStringExtra("url")

        ToolbarSetup.initToolbarWithTitle(
            this,
            title,
            mToolbar
        )

        // A missing url extra leaves the current page untouched, while a missing title becomes an
        // empty toolbar title.
        url?.let {
            mWebView.loadUrl(url)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before loadContent so that it reads the new extras rather than the
        // original intent's.
        setIntent(intent)
        loadContent()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                finish()
            }

            return true
        }

        // Keys other than back return false without reaching super.onKeyDown.
        return false
    }

}
