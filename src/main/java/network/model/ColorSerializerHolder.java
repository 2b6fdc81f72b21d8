/*
 * Supplies the shared CreativeCopyPredicateSerializer.INSTANCE through serializer(), as a raw
 * KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ColorSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return CreativeCopyPredicateSerializer.INSTANCE;
    }
}
