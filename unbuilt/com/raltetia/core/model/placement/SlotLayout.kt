/*
 * Describes one slot by instance guid, token, and an optional offer and layout variant, compared
 * and hashed by all four fields.
 */
package com.raltetia.core.model.placement

class SlotLayout(
    val instanceGuid: String,
    val token: String,
    val offer: OfferLayout?,
    val layoutVariant: LayoutVariantModel?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlotLayout) return false

        if (instanceGuid != other.instanceGuid) return false
        if (token != other.token) return false
        if (offer != other.offer) return false
        if (layoutVariant != other.layoutVariant) return false

        return true
    }

    override fun hashCode(): Int {
        var result = instanceGuid.hashCode()
        result = 31 * result + token.hashCode()
        // A null offer or variant contributes 0, so a slot with neither still hashes from guid and
        // token alone. Equals treats two nulls as a match.
        result = 31 * result + (offer?.hashCode() ?: 0)
        result = 31 * result + (layoutVariant?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SlotLayout(instanceGuid=$instanceGuid, token=$token, offer=$offer, layoutVariant=$layoutVariant)"
    }
}
