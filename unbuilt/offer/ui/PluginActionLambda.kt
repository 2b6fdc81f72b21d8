/*
 * Zero-argument action bound to an OfferViewModel and an id. Invoking it either emits a placement
 * signal carrying the view model's pluginId and returns Unit, or returns a CallbackAction wrapping
 * a new instance.
 */
package offer.ui

import app.signal.PlacementClosed
import app.signal.PlacementCompleted

// Even ids send a placement event; odd ids wrap the next lower id in a CallbackAction.
class PluginActionLambda(private val viewModel: OfferViewModel, private val id: Int) : () -> Any {
    /**
     * Only ids 0 to 4 are matched explicitly. Id 0 closes and ids 2 and 4 complete. Any other id
     * wraps id 4, so id 9 or -1 yields a PlacementCompleted callback.
     */
    override fun invoke(): Any =
        when (id) {
            0 -> {
                viewModel.platformEvent(PlacementClosed(viewModel.pluginId))
                Unit
            }
            1 -> CallbackAction(PluginActionLambda(viewModel, 0))
            2 -> {
                viewModel.platformEvent(PlacementCompleted(viewModel.pluginId))
                Unit
            }
            3 -> CallbackAction(PluginActionLambda(viewModel, 2))
            4 -> {
                viewModel.platformEvent(PlacementCompleted(viewModel.pluginId))
                Unit
            }
            else -> CallbackAction(PluginActionLambda(viewModel, 4))
        }
}
