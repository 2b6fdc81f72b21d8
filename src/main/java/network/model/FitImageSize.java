/*
 * A ParamSize variant that carries one ImageFit value, built by kotlinx serialization once the
 * seen-fields mask confirms that value was decoded; equality compares that value only.
 */
package network.model;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import org.jetbrains.annotations.NotNull;

@Serializable
public final class FitImageSize extends ParamSize
{
    @NotNull
    public static final FitImageSizeCompanion Companion;
    public final ImageFit value;
    
    static {
        Companion = new FitImageSizeCompanion();
    }
    
    public FitImageSize(final int seen0, final ImageFit value) {
        super();
        // Only bit 0 of seen0 is tested: seen0 = 1 continues, seen0 = 0 throws a missing-field
        // error that names FitSerializer's descriptor.
        if (1 != (seen0 & 0x1)) {
            // always throws; the throw below is never reached
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, FitSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.value = value;
    }
    
    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FitImageSize)) {
            return false;
        }
        final FitImageSize that = (FitImageSize)other;
        return this.value == that.value;
    }
    
    @Override
    public final int hashCode() {
        // Enum hash codes come from object identity, so this hash can differ between JVM runs; a
        // null value would throw NullPointerException here.
        return this.value.hashCode();
    }
    
    @Override
    public final String toString() {
        return "Fit(value=" + this.value + ")";
    }
}
