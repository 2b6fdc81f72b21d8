/*
 * Serializable enum with two border constants; class initialization creates its companion and a
 * deferred serializer supplied by SerializerProvider.BorderStyle.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum BorderStyle
{
    Solid, 
    Dashed;
    
    @NotNull
    public static final BorderStyleCompanion Companion;
    
    // lazily created serializer, read by the companion
    public static final Object lazySerializer;
    
    static {
        Companion = new BorderStyleCompanion();
        // PUBLICATION mode lets concurrent first reads each run the supplier, yet all keep the
        // first published result.
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.BorderStyle);
    }
}
