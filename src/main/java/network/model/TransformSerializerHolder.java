/*
 * Supplies the shared BottomSheetWrapperStylesSerializer.INSTANCE through serializer(), as a raw
 * KSerializer without a type argument.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class TransformSerializerHolder {

    @NotNull
    public final KSerializer serializer() {
        return BottomSheetWrapperStylesSerializer.INSTANCE;
    }
}
