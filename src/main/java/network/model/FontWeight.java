/*
 * Serializable enum of nine weight constants declared in ascending order, so each ordinal is the
 * number divided by 100 minus one, e.g. W400 has ordinal 3.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum FontWeight
{
    W100, 
    W200, 
    W300, 
    W400, 
    W500, 
    W600, 
    W700, 
    W800, 
    W900;
    
    @NotNull
    public static final FontWeightCompanion Companion;
    
    // lazily created serializer, read by the companion
    public static final Object lazySerializer;
    
    static {
        Companion = new FontWeightCompanion();
        // With PUBLICATION, concurrent first reads may each run the supplier, yet all keep the
        // first stored serializer.
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.FontWeight);
    }
}
