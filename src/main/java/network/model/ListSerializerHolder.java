/*
 * Supplies the shared CreativeResponseTransitionsSerializer.INSTANCE through serializer(), as a
 * raw KSerializer without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ListSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return CreativeResponseTransitionsSerializer.INSTANCE;
    }
}
