/*
 * Has no fields; serializer() returns BottomSheetStylesSerializer.INSTANCE as a raw KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class BottomSheetStylesCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return BottomSheetStylesSerializer.INSTANCE;
    }
}
