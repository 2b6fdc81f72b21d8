/*
 * Abstract serializable base extended by FixedSize and PercentageSize. Its ParamSizeCompanion
 * resolves the PARAM_SIZE_SERIALIZER, which is built lazily in PUBLICATION mode the first time it
 * is read.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public abstract class ParamSize {
    @NotNull
    public static final ParamSizeCompanion Companion = new ParamSizeCompanion();
    // Lazily created serializer, read by the companion's serializer()
    public static final Object sizeSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.PARAM_SIZE_SERIALIZER);
}
