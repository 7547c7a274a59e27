package com.norbelia.total.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.ProgressBar

/** A web view that opens links in itself and shows a thin progress bar along its top while a page loads. */
class ProgressWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * A range of 0 to 100 matches the progress WebChromeClient reports.
     */
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        visibility = View.GONE
    }

    init {
        // AbsoluteLayout params put the bar at x 0, y 0, full width and 6 px tall, over the page.
        addView(progressBar, AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 6, 0, 0))
        // A plain WebViewClient keeps link navigation inside this view.
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // Hidden at 100, when the page has finished loading.
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
    }
}
