/*
 * Serializable animation setting wrapping FadeInSettings, with equality decided by those settings
 * alone.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
class FadeIn(val settings: FadeInSettings) : AxisSerializer() {
    companion object;

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FadeIn) return false

        if (settings != other.settings) return false

        return true
    }

    /**
     * Hashes only settings.duration; this agrees with equals as long as equal settings have equal
     * durations.
     */
    override fun hashCode(): Int {
        return settings.duration
    }

    override fun toString(): String {
        return "FadeIn(settings=$settings)"
    }
}
