package details

/** What a link on the result page does. */
sealed class FrpAction {
    /** Opens [url] of a [retailer] shown at [position]; [name] and [isCompact] tell where it was shown. */
    data class OpenUrl(
        val url: String?,
        val name: String?,
        val retailer: GiftLinks.Retailer,
        val position: Int,
        val isCompact: Boolean
    ) : FrpAction()
}
