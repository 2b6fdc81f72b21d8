/*
 * Holds one int duration that kotlinx serialization decodes; the constructor checks the
 * seen-fields mask, and equality, hashing and the text form use duration alone.
 */
package network.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import org.jetbrains.annotations.NotNull;
import util.HashCombiner;

@Serializable
public final class FadeInSettings
{
    @NotNull
    public static final FadeInSettingsCompanion Companion;
    public final int duration;
    
    static {
        Companion = new FadeInSettingsCompanion();
    }
    
    public FadeInSettings(final int seen0, final int duration) {
        // Bit 0 of seen0 marks duration as decoded: seen0 = 1 or 3 passes, while seen0 = 0 or 2
        // masks to 0 and throws.
        if (1 != (seen0 & 0x1)) {
            // always throws; the throw below is never reached
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, FadeInTransitionSettingsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.duration = duration;
    }
    
    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FadeInSettings)) {
            return false;
        }
        final FadeInSettings that = (FadeInSettings)other;
        return this.duration == that.duration;
    }
    
    @Override
    public final int hashCode() {
        // Integer.hashCode returns duration itself, so objects with equal duration share a hash,
        // which keeps it consistent with equals.
        return Integer.hashCode(this.duration);
    }
    
    @Override
    public final String toString() {
        // HashCombiner.concat builds the text from the duration and the given prefix and suffix
        // strings.
        return HashCombiner.concat(this.duration, "FadeInTransitionSettings(duration=", ")");
    }
}
