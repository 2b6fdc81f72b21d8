/*
 * Supplies the shared PositionPredicateSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class CornerSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return PositionPredicateSerializer.INSTANCE;
    }
}
