/*
 * Pairs an optional RichTextStyle, own, with an optional InLineTextStyle, link; both default to
 * null.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class RichTextTransitions(val own: RichTextStyle? = null, val link: InLineTextStyle? = null) {
    public companion object
}
