/*
 * Serializable FitBase variant holding one float. equals and hashCode both follow Float's
 * bit-level rules. The mask constructor throws a missing-field error that names
 * FixedBoundsSerializer's descriptor when the value is absent.
 */
package network.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import org.jetbrains.annotations.NotNull;

@Serializable
public final class FixedBounds extends FitBase {
    @NotNull
    public static final FixedBoundsCompanion Companion = new FixedBoundsCompanion();
    public final float value;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FixedBounds) {
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
                // matches Float.hashCode, so equal objects hash alike.
                return Float.compare(this.value, ((FixedBounds) obj).value) == 0;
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
    public FixedBounds(int i, float f) {
        if (1 == (i & 1)) {
            this.value = f;
        } else {
            // This kotlinx helper always throws MissingFieldException; the throw below only closes
            // the branch for Java's flow rules.
            PluginExceptionsKt.throwMissingFieldException(i, 1, FixedBoundsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
