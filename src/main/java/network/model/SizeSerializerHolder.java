/*
 * Acts as BoxSize's companion and reads BoxSize.boxSerializer through Lazy.getValue, building the
 * box-size serializer on first use.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SizeSerializerHolder {

    @NotNull
    public final KSerializer<BoxSize> serializer() {
        return (KSerializer) ((Lazy) BoxSize.boxSerializer).getValue();
    }
}
