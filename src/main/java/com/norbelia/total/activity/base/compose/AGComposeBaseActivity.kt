/*
 * Draws a screen with Compose: after the base onCreate applies the status bar choice, the
 * subclass's ComposeContent becomes the content, wrapped in MaterialTheme.
 */
package com.norbelia.total.activity.base.compose

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.norbelia.total.activity.base.AGBaseActivity

/** A screen drawn by Compose: its content is [ComposeContent]. */
abstract class AGComposeBaseActivity : AGBaseActivity() {

    @Composable
    abstract fun ComposeContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MaterialTheme { ComposeContent() } }
    }
}
