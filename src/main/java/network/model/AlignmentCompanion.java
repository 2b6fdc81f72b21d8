/*
 * Returns Alignment's serializer by casting the shared field to Lazy and reading its value, which
 * builds the serializer on the first call.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class AlignmentCompanion {

    @NotNull
    public final KSerializer<Alignment> serializer() {
        return (KSerializer) ((Lazy) Alignment.alignmentSerializer).getValue();
    }
}
