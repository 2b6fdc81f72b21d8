/*
 * Wraps one optional own styles set, null when its key is absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CarouselDistributionTransitions(val own: CarouselDistributionStyles? = null)
