/*
 * serializer() hands out BottomSheetElementsSerializer.INSTANCE, so callers get the same object
 * each time.
 */
package network.model;

import kotlinx.serialization.KSerializer;
import org.jetbrains.annotations.NotNull;

public final class BottomSheetElementsCompanion
{
    @NotNull
    public final KSerializer serializer() {
        return BottomSheetElementsSerializer.INSTANCE;
    }
}
