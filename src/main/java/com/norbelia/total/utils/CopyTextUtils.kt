/*
 * Copies text to the system clipboard and confirms with a toast.
 */
package com.norbelia.total.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.norbelia.total.R
import unnamed.ToastUtils

object CopyTextUtils {

    /** Puts [text] on the clipboard and says so. */
    fun copyTextToBoardAndShowOk(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has no label, and it replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        ToastUtils.show(R.string.copied)
    }
}
