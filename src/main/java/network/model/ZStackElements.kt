/*
 * Serializable wrapper of a required list of BasicStateStylingBlock over ZStackStyle.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data public class ZStackElements public constructor(public final val elements: List<BasicStateStylingBlock<ZStackStyle>>)
