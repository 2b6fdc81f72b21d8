/*
 * Serializable BoxSize variant holding one percentage float. Equality and hashing use Float's
 * bit-level rules. The mask constructor throws a missing-field error naming
 * PercentageBoxSerializer's descriptor when the value bit is clear.
 */
package network.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import org.jetbrains.annotations.NotNull;

@Serializable
public final class PercentageBox extends BoxSize {
    @NotNull
    public static final PercentageBoxCompanion Companion = new PercentageBoxCompanion();
    public final float value;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PercentageBox) {
                // Float.compare makes NaN equal to NaN and keeps 0.0f apart from -0.0f, consistent
                // with Float.hashCode below.
                return Float.compare(this.value, ((PercentageBox) obj).value) == 0;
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
        return "Percentage(value=" + this.value + ")";
    }

    // Deserialization constructor: bit 0 of the mask marks the value as present
    public PercentageBox(int i, float f) {
        // With mask 1 the value is stored; with mask 0 the call below always throws
        // MissingFieldException, so the throw after it is never reached.
        if (1 == (i & 1)) {
            this.value = f;
        } else {
            PluginExceptionsKt.throwMissingFieldException(i, 1, PercentageBoxSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
