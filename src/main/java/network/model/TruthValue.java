/*
 * Serializable enum with two constants whose static block creates its companion and a deferred
 * serializer from SerializerProvider.BooleanWhenCondition.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum TruthValue
{
    IsTrue, 
    IsFalse;
    
    @NotNull
    public static final TruthValueCompanion Companion;
    
    // lazily created serializer, read by the companion
    public static final Object lazySerializer;
    
    static {
        Companion = new TruthValueCompanion();
        // Under PUBLICATION, concurrent first reads may each call the supplier, and the first
        // stored result is the one kept.
        lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider.BooleanWhenCondition);
    }
}
