package purchase

/** The purchase screens' state: the gift options that a guest of a premium event is offered. */
data class PurchaseState(val premiumState: PremiumState? = null) {

    data class PremiumState(val content: Content)

    /** One option: its label, link and icon. */
    data class Option(val name: String? = null, val text: String? = null, val link: String? = null, val iconUrl: String? = null)

    data class Content(
        val firstOption: Option,
        val secondOption: Option = Option(),
        val thirdOption: Option = Option(),
        val showSingleIcon: Boolean,
        val showGroupIcons: Boolean,
        val showThirdOption: Boolean,
        val showAskTheHost: Boolean,
        val isCompact: Boolean,
        val askTheHostTitle: String? = null,
        val askTheHostText: String? = null,
        val source: String,
    )
}
