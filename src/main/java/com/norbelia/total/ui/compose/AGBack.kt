/*
 * Lays out a full-size column whose first child is a material top bar, followed by the caller's
 * content. The bar shows the title resource, the caller's actions, and a back icon that finishes
 * the hosting activity.
 */
package com.norbelia.total.ui.compose

import android.app.Activity
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/** A screen with a top bar: its title, a back button that closes the screen, and [actions]; [content] below. */
@Composable
fun AGBack(
    @StringRes topBarTitle: Int,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // Read during composition so the click handler can reach the activity later; if the context is
    // not an Activity, the as? cast gives null and the back button does nothing.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(topBarTitle)) },
            navigationIcon = {
                IconButton(onClick = { (context as? Activity)?.finish() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
            },
            actions = actions,
        )
        content()
    }
}
