/*
 * Supplies the shared OneByOneDistributionElementsSerializer.INSTANCE through serializer(), as a
 * raw KSerializer without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class ButtonSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return OneByOneDistributionElementsSerializer.INSTANCE;
    }
}
