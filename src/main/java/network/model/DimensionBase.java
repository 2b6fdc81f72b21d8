/*
 * Abstract serializable base for dimensions. Its DimensionCompanion reads the lazily built
 * DIMENSION_BASE_SERIALIZER, which is created in PUBLICATION mode the first time serializer() is
 * called.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public abstract class DimensionBase {
    @NotNull
    public static final DimensionCompanion Companion = new DimensionCompanion();
    // Lazily created serializer, read by the companion's serializer()
    public static final Object dimensionSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.DIMENSION_BASE_SERIALIZER);
}
