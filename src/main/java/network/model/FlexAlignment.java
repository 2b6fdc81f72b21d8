/*
 * Serializable enum with four alignment constants; class initialization creates its companion and
 * a deferred serializer from SerializerProvider.FlexAlignment.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum FlexAlignment
{
    Center, 
    FlexStart, 
    FlexEnd, 
    Stretch;
    
    @NotNull
    public static final FlexAlignmentCompanion Companion;
    
    // lazily created serializer, read by the companion
    public static final Object lazySerializer;
    
    static {
        Companion = new FlexAlignmentCompanion();
        // Under PUBLICATION, concurrent first reads may each call the supplier, but only the first
        // stored result is kept.
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.FlexAlignment);
    }
}
