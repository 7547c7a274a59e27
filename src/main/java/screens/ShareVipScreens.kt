/*
 * Provides a composable lambda that shows a centred title, a description and a share button. The
 * button opens the system chooser with text that names the app and its package. A single shared
 * instance is kept in the companion object.
 */
package screens

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norbelia.total.R

/** The "this needs VIP" screen: what VIP is for, and a button that shares the app. */
class ShareVipScreens {

    /**
     * Each call returns a new lambda; the context is read during composition, so the click handler
     * uses the hosting context.
     */
    fun content(): @Composable () -> Unit = {
        MaterialTheme {
            val context = LocalContext.current
            Column(
                Modifier.fillMaxSize().padding(32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.vip_required_title), fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(12.dp))
                Text(stringResource(R.string.vip_required_desc), textAlign = TextAlign.Center)
                Spacer(Modifier.height(24.dp))
                Button(onClick = { shareApp(context) }) { Text(stringResource(R.string.share_app)) }
            }
        }
    }

    private fun shareApp(context: Context) {
        // Uses the app's label as the system shows it, taken from the manifest's application
        // label.
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // share_text is formatted with the app name as its first argument and the package name as
        // its second.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, appName, context.packageName))
        // createChooser asks the user every time rather than using a default app for plain text.
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_app)))
    }

    companion object {
        val instance = ShareVipScreens()
    }
}
