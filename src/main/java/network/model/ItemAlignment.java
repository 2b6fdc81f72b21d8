/*
 * Serializable enum of three item-alignment constants whose static block creates its companion and
 * a deferred serializer from SerializerProvider.FlexJustification.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum ItemAlignment
{
    Center, 
    FlexStart, 
    FlexEnd;
    
    @NotNull
    public static final ItemAlignmentCompanion Companion;
    
    // lazily created serializer, read by the companion
    public static final Object lazySerializer;
    
    static {
        Companion = new ItemAlignmentCompanion();
        // In PUBLICATION mode the supplier may run more than once under contention, but only the
        // first result is kept.
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.FlexJustification);
    }
}
