package network.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * The settings of a fade in and out: its duration.
 */
@Serializable
public final class FadeInOutTransitionSettings {
    public final int duration;

    // Deserialization constructor: bit 0 of seen0 marks duration as present
    public FadeInOutTransitionSettings(final int seen0, final int duration) {
        if (1 != (seen0 & 0x1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, FadeInOutTransitionSettingsSerializer.INSTANCE.getDescriptor());
        }
        this.duration = duration;
    }

    @Override
    public final boolean equals(final Object other) {
        return this == other || (other instanceof FadeInOutTransitionSettings && this.duration == ((FadeInOutTransitionSettings) other).duration);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.duration);
    }
}
