/*
 * Holds composables for the phone screens: the main screen's content, a menu row with an optional
 * leading icon and a trailing arrow, and a list header that shows the app's label. The menu row
 * and header draw inside whatever list or column hosts them.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The main screen's content: the phone main menu. */
object MainComposables {

    /**
     * Each call returns a new lambda. That lambda wraps PhoneMainScreen in the material theme and
     * passes it the current composer and a zero flags argument directly.
     */
    fun mainContent(): @Composable () -> Unit = {
        MaterialTheme { MainScreenKt.PhoneMainScreen(currentComposer, 0) }
    }
}

/** One entry of a menu: its title and an arrow; a tap runs [onClick]. */
object MenuItem {

    /**
     * JvmStatic lets Java callers reach render without going through the object's instance.
     */
    @JvmStatic
    @Composable
    fun render(title: String, onClick: () -> Unit, modifier: Modifier = Modifier, icon: ImageVector? = null) {
        Row(
            modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon, the title starts at the row's left padding. With one, a 12 dp gap
            // sits between icon and title.
            if (icon != null) {
                Icon(icon, contentDescription = null)
                Spacer(Modifier.width(12.dp))
            }
            // Weight 1 lets the title take all the width the arrow leaves, which pushes the arrow
            // to the row's end.
            Text(title, Modifier.weight(1f), fontSize = 16.sp)
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
        Divider()
    }
}

object ContainerDefaults {

    /** A list's header: the app's name on a bar of the theme's primary colour. */
    val headerContent: @Composable LazyItemScope.() -> Unit = {
        val context = LocalContext.current
        Box(Modifier.fillMaxWidth().background(MaterialTheme.colors.primary).padding(24.dp)) {
            // The label is read from the package's application info whenever the header composes,
            // not from a fixed string.
            Text(
                context.applicationInfo.loadLabel(context.packageManager).toString(),
                color = MaterialTheme.colors.onPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
