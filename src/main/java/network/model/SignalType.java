/*
 * Two-value serializable enum, SignalResponse or SignalGatedResponse, whose serializer is created
 * lazily in PUBLICATION mode and exposed by SignalTypeCompanion.
 */
package network.model;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import org.jetbrains.annotations.NotNull;

@Serializable
public enum SignalType {
    SignalResponse,
    SignalGatedResponse;

    @NotNull
    public static final SignalTypeCompanion Companion = new SignalTypeCompanion();
    public static final Object signalSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerFactories.SIGNAL_TYPE_SERIALIZER);
}
