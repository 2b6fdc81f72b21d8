package model

/** An item of the event's summary on the invitation tab. */
sealed class SummaryItem {
    /** The gifting offer: the vendor's image and the page it opens. */
    data class Gifting(val imageUrl: String?, val url: String?, val vendorName: String?) : SummaryItem()
}
