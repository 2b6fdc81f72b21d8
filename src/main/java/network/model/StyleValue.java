/*
 * Abstract serializable base with no members beyond its companion and a deferred serializer, both
 * created when the class initializes.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public abstract class StyleValue
{
    @NotNull
    public static final StyleValueCompanion Companion;
    
    // lazily created serializer, read by the companion
    public static final Object lazySerializer;
    
    static {
        Companion = new StyleValueCompanion();
        // The first getValue() call invokes SerializerSupplier.TRANSITION, and later calls reuse
        // that result.
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerSupplier.TRANSITION);
    }
}
