package com.norbelia.total.common

import android.webkit.WebSettings
import com.norbelia.total.AGBase

/**
 * AGBase.mContext must be set before userAgent is first read; the value is then kept.
 */
object AGConstant {

    /** The user agent of this device's web view. */
    val userAgent: String by lazy { WebSettings.getDefaultUserAgent(AGBase.mContext) }
}
