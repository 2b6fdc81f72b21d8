/*
 * Supplies the shared ZStackSerializer3.INSTANCE through serializer(), as a raw KSerializer
 * without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class EdgeSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return ZStackSerializer3.INSTANCE;
    }
}
