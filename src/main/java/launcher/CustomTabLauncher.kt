package launcher

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import customtab.CustomTabRequest

/**
 * Opens links in a custom tab over the current screen.
 */
class CustomTabLauncher(private val context: Context) {
    /**
     * Throws ActivityNotFoundException when no browser can show the tab.
     */
    fun launch(request: CustomTabRequest) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(request.url))
        request.onSuccess()
    }
}

@Composable
fun rememberCustomTabLauncher(): CustomTabLauncher {
    val context = LocalContext.current
    return remember(context) { CustomTabLauncher(context) }
}
