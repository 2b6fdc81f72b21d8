package details

/** The gift links that the result page offers. */
object GiftLinks {
    enum class Retailer { AMAZON, TARGET, REGISTRY }
}
