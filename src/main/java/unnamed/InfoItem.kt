/*
 * Draws one tappable row of an information list as a composable: a bold title above a grey
 * description, with a divider under it.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One row of an information list: [title] over [desc]; a tap runs [onClick]. */
@Composable
fun InfoItem(title: String, desc: String, onClick: () -> Unit) {
    // The clickable modifier comes before the padding, so the whole padded area takes the tap, not
    // just the text.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Text(desc, fontSize = 13.sp, color = Color.DarkGray)
    }
    Divider()
}
