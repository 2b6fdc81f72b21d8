/*
 * Routes Braze deep links and supplies the UriAction objects and intent flags that the Braze SDK
 * asks this handler for. In gotoUri, any URI whose text contains "brazeActions" goes to
 * BrazeUriActionRunner. An "evite" scheme URI opens MainActivity with the URI attached as data. An
 * http or https URI runs the action's own execute. Every other URI brings MainActivity forward
 * with no data. Launch failures in the MainActivity branches are logged through BrazeLogger and
 * never rethrown to the SDK.
 */
package app.photos

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.support.BrazeLogger
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import com.talrovo.MainActivity

class CustomBrazeDeeplinkHandler : IBrazeDeeplinkHandler {
    override fun createUriActionFromUri(
        uri: Uri,
        extras: Bundle?,
        openInWebView: Boolean,
        channel: Channel
    ): UriAction = UriAction(uri, extras, openInWebView, channel)

    override fun createUriActionFromUrlString(
        url: String,
        extras: Bundle?,
        openInWebView: Boolean,
        channel: Channel
    ): UriAction? = try {
        // Any exception thrown while turning the string into a Uri makes this method return null
        // instead of an action.
        val uri = url.toUri()
        UriAction(uri, extras, openInWebView, channel)
    } catch (_: Exception) {
        null
    }

    override fun getIntentFlags(purpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int = when (purpose) {
        // Notification deeplinks: NEW_TASK + SINGLE_TOP
        IBrazeDeeplinkHandler.IntentFlagPurpose.NOTIFICATION_ACTION_WITH_DEEPLINK,
        IBrazeDeeplinkHandler.IntentFlagPurpose.NOTIFICATION_PUSH_STORY_PAGE_CLICK ->
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // URI actions and the main activity intent: NEW_TASK + CLEAR_TOP + SINGLE_TOP
        IBrazeDeeplinkHandler.IntentFlagPurpose.URI_ACTION_OPEN_WITH_WEBVIEW_ACTIVITY,
        IBrazeDeeplinkHandler.IntentFlagPurpose.URI_ACTION_OPEN_WITH_ACTION_VIEW,
        IBrazeDeeplinkHandler.IntentFlagPurpose.URI_UTILS_GET_MAIN_ACTIVITY_INTENT ->
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Back-stack intents get only NEW_TASK, with no CLEAR_TOP or SINGLE_TOP, unlike the two
        // groups above.
        IBrazeDeeplinkHandler.IntentFlagPurpose.URI_ACTION_BACK_STACK_GET_ROOT_INTENT,
        IBrazeDeeplinkHandler.IntentFlagPurpose.URI_ACTION_BACK_STACK_ONLY_GET_TARGET_INTENT ->
            Intent.FLAG_ACTIVITY_NEW_TASK
    }

    override fun gotoNewsFeed(context: Context, action: NewsfeedAction) {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun gotoUri(context: Context, uriAction: UriAction) {
        val uri = uriAction.uri
        val raw = uri.toString()

        // Braze In-App Message actions (brazeActions) are run by the action runner
        if (raw.contains("brazeActions")) {
            BrazeUriActionRunner(uriAction).execute(context)
            return
        }

        // Lowercasing lets "HTTPS" count as http. A URI without a scheme gives null here, so
        // isHttp is false.
        val scheme = uri.scheme?.lowercase()
        val isHttp = scheme == "http" || scheme == "https"

        // equals with ignoreCase on a null scheme returns false, so a scheme-less URI falls
        // through to the last branch.
        if (uri.scheme.equals("evite", ignoreCase = true)) {
            try {
                val intent = Intent(context, MainActivity::class.java).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                    // Attaching the URI as data is what lets MainActivity see the deep link. The
                    // final branch sends the same flags but no data.
                    data = uri
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                // The error is only logged. Braze sees a normal return and the user stays where
                // they were.
                BrazeLogger.e("BrazeDeeplink", "Failed to route partyhub deeplink: $raw", e)
            }
        } else if (isHttp) {
            // HTTP/HTTPS links use Braze's default handling
            uriAction.execute(context)
        } else {
            // Anything else just brings the app to the foreground
            try {
                // REORDER_TO_FRONT moves an existing MainActivity instance to the top instead of
                // stacking a new one. No data is set, so only the app's current screen shows.
                val intent = Intent(context, MainActivity::class.java).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                BrazeLogger.e("BrazeDeeplink", "Failed to bring app to foreground", e)
            }
        }
    }
}
