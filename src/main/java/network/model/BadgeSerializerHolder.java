/*
 * Supplies the shared DomainStateSerializer.INSTANCE through serializer(), as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class BadgeSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return DomainStateSerializer.INSTANCE;
    }
}
