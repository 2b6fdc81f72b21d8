/*
 * Abstract serializable base for box sizes, extended by FixedBoxSize and PercentageBox. Its
 * SizeSerializerHolder companion builds the BOX_SIZE_SERIALIZER from SerializerFactories on first
 * use.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public abstract class BoxSize {
    @NotNull
    public static final SizeSerializerHolder Companion = new SizeSerializerHolder();
    // Lazily created serializer, read by the companion's serializer()
    public static final Object boxSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.BOX_SIZE_SERIALIZER);
}
