package network.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * A width given as a percentage ("percentage" among the DimensionWidthValue types).
 */
@Serializable
public final class PercentageBounds extends FitBase {
    public final float value;

    // Deserialization constructor: bit 0 of the mask marks the value as present
    public PercentageBounds(int i, float f) {
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, PercentageBoundsSerializer.INSTANCE.getDescriptor());
        }
        this.value = f;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof PercentageBounds && Float.compare(this.value, ((PercentageBounds) obj).value) == 0);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }
}
