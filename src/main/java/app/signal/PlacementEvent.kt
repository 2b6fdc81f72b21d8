package app.signal

/**
 * An event that a placement reports while its layout is shown, such as LayoutFailure.
 */
interface PlacementEvent

/**
 * Events a shown layout reports; each payload is the id of its plugin.
 */
data class PlacementReady(val payload: String) : PlacementEvent

data class PlacementInteractive(val payload: String) : PlacementEvent

data class PositiveEngagement(val payload: String) : PlacementEvent

data class OfferEngagement(val payload: String) : PlacementEvent

data class PlacementClosed(val payload: String) : PlacementEvent

data class PlacementCompleted(val payload: String) : PlacementEvent

/**
 * A link the user chose in a layout.
 */
class OpenUrl(val openLink: OpenLinkAction) : PlacementEvent

/**
 * The link to open and who to tell whether it opened.
 */
class OpenLinkAction(
    val id: String,
    val selectedUrl: String,
    val onSuccess: (String) -> Unit,
    val onFailure: (String, Throwable) -> Unit,
)

/**
 * A signal a layout raises for the backend, such as an impression of a plugin.
 */
data class PlatformEvent(
    val type: SignalType,
    val name: String,
    val pluginId: String,
    val selector: String? = null,
    val extras: Map<String, String>? = null,
    val attributes: Map<String, String> = emptyMap(),
)
