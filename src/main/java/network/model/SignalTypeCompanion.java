/*
 * Returns SignalType's serializer by casting its shared field to Lazy and reading the value, which
 * builds it on first use.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SignalTypeCompanion {

    @NotNull
    public final KSerializer<SignalType> serializer() {
        return (KSerializer) ((Lazy) SignalType.signalSerializer).getValue();
    }
}
