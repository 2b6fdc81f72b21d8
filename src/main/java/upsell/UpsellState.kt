package upsell

/** The upsell's progress through a purchase. */
sealed class UpsellState {
    object Loading : UpsellState()
    /** A pro pass bought outside an event; it lasts until [expirationDate]. */
    data class ProSuccess(val eventId: String, val expirationDate: String?) : UpsellState()
    data class ProSent(val eventId: String) : UpsellState()
    object PremiumSent : UpsellState()
    object StandalonePremiumSent : UpsellState()
    object PostPurchaseError : UpsellState()
    object PremiumError : UpsellState()
    object NavigateBack : UpsellState()
}
