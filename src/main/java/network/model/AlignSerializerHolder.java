/*
 * Supplies the shared CreativeResponseStylesSerializer.INSTANCE through serializer(), as a raw
 * KSerializer with no type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class AlignSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return CreativeResponseStylesSerializer.INSTANCE;
    }
}
