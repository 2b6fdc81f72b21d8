/*
 * Serializable FitBase variant that carries one ScaleMode. Equality and hashing depend only on
 * that mode. Its mask constructor, used when decoding, needs the mode to be present and otherwise
 * fails with FitSizeSerializer's descriptor.
 */
package network.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import org.jetbrains.annotations.NotNull;

@Serializable
public final class FitSize extends FitBase {
    @NotNull
    public static final FitModeCompanion Companion = new FitModeCompanion();
    public final ScaleMode fitMode;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FitSize) {
                // Enum constants are singletons, so comparing references is enough to compare
                // modes.
                return this.fitMode == ((FitSize) obj).fitMode;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.fitMode.hashCode();
    }

    @Override
    public final String toString() {
        return "Fit(value=" + this.fitMode + ")";
    }

    // Deserialization constructor: bit 0 of the mask marks the value as present
    public FitSize(int i, ScaleMode scaleMode) {
        // With mask 1 or 3 the mode is kept; with mask 0 or 2 the constructor throws a
        // missing-field error.
        if (1 == (i & 1)) {
            this.fitMode = scaleMode;
        } else {
            PluginExceptionsKt.throwMissingFieldException(i, 1, FitSizeSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
