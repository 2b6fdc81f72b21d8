/*
 * Holds four nullable privacy flags and adds a constructor that PrivacyControlSerializer calls
 * with a bitmask of decoded fields, rejecting input where any of the four keys is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package network.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class PrivacyControl(
    val noFunctional: Boolean?,
    val noTargeting: Boolean?,
    val doNotShareOrSell: Boolean?,
    val gpcEnabled: Boolean?
) {
    constructor(
        mSeen4: Int,
        noFunctional: Boolean?,
        noTargeting: Boolean?,
        doNotShareOrSell: Boolean?,
        gpcEnabled: Boolean?
    ) : this(
        noFunctional,
        noTargeting,
        doNotShareOrSell,
        gpcEnabled
    ) {
        // All four fields are required in the input.
        if ((mSeen4 and 0b1111) != 0b1111) {
            // For example mSeen4 = 0b0111 lacks bit 3, so gpcEnabled is reported missing, even
            // though null is a valid value for it.
            throwMissingFieldException(mSeen4, 0b1111, PrivacyControlSerializer.descriptor)
        }
    }

    companion object
}
