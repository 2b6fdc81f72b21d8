package app.photos

import android.content.Context
import com.braze.ui.actions.UriAction
import com.braze.ui.actions.brazeactions.BrazeActionParser

/**
 * Runs the Braze actions that a `brazeActions://` URI carries, on the action's channel.
 */
class BrazeUriActionRunner(val uriAction: UriAction) {
    fun execute(context: Context) {
        BrazeActionParser.execute(context, uriAction.uri, uriAction.channel)
    }
}
