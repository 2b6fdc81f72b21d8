/*
 * Pairs a campaign id with its creative layout as a value type compared and hashed on both fields.
 * Two offers with the same creative but different campaigns are therefore unequal.
 */
package com.raltetia.core.model.placement

class OfferLayout(
    private val campaignId: String,
    val creative: CreativeLayout
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferLayout) return false

        if (campaignId != other.campaignId) return false
        if (creative != other.creative) return false

        return true
    }

    override fun hashCode(): Int {
        var result = campaignId.hashCode()
        result = 31 * result + creative.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferLayout(campaignId=$campaignId, creative=$creative)"
    }
}
