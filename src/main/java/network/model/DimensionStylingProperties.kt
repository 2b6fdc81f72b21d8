/*
 * Serializable size limits, width, height and Z rotation; every property defaults to null, so each
 * key may be missing from the input.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class DimensionStylingProperties(
    public val minWidth: Float? = null,
    public val maxWidth: Float? = null,
    public val width: FitBase? = null,
    public val minHeight: Float? = null,
    public val maxHeight: Float? = null,
    public val height: ParamSize? = null,
    public val rotateZ: Float? = null
) {
    public companion object
}
