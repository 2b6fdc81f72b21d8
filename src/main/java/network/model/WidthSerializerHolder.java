/*
 * Supplies the shared GroupedDistributionStylesSerializer.INSTANCE through serializer(), as a raw
 * KSerializer without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class WidthSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return GroupedDistributionStylesSerializer.INSTANCE;
    }
}
