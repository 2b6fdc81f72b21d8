/*
 * Supplies the shared RowSerializer2.INSTANCE through serializer(), as a raw KSerializer without a
 * type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class InsetsSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return RowSerializer2.INSTANCE;
    }
}
