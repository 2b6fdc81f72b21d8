/*
 * Returns the serializer held in TextDecoration.lazySerializer by casting that field to Lazy and
 * reading its value.
 */
package network.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class SliderSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) TextDecoration.lazySerializer).getValue();
    }
}
