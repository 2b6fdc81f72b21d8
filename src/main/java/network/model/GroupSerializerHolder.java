/*
 * Supplies the shared InLineTextStyleSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class GroupSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return InLineTextStyleSerializer.INSTANCE;
    }
}
