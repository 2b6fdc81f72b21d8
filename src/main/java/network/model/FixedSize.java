/*
 * Serializable ParamSize variant holding one fixed float. equals and hashCode go through
 * Float.compare and Float.hashCode. The mask constructor stores the value only when bit 0 is set
 * and otherwise throws using FixedSizeSerializer's descriptor.
 */
package network.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import org.jetbrains.annotations.NotNull;

@Serializable
public final class FixedSize extends ParamSize {
    @NotNull
    public static final FixedSizeCompanion Companion = new FixedSizeCompanion();
    public final float value;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FixedSize) {
                // Float.compare returns 0 for two NaN values and non-zero for 0.0f against -0.0f,
                // matching Float.hashCode.
                return Float.compare(this.value, ((FixedSize) obj).value) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Fixed(value=" + this.value + ")";
    }

    // Deserialization constructor: bit 0 of the mask marks the value as present
    public FixedSize(int i, float f) {
        if (1 == (i & 1)) {
            this.value = f;
        } else {
            // This kotlinx helper always throws MissingFieldException, so the throw below is never
            // reached.
            PluginExceptionsKt.throwMissingFieldException(i, 1, FixedSizeSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
